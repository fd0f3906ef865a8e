package com.zendeno.sydatix.ui.debug

/**
 * Events the debug screen can send for a compartment door. The companion name is the group key in
 * sydaTixHardwareEventMap, not an event's own name.
 */
sealed class OnCompartmentStatusChanged : SydaTixHardwareEvent {
    object STATUS_COMPARTMENT_CLOSE : OnCompartmentStatusChanged() {
        private const val STATUS_CODE = 0
        private const val LABEL = "Compartment closed"
        override val sydatixStatusCode = STATUS_CODE
        override val name = LABEL
    }

    object STATUS_COMPARTMENT_OPEN : OnCompartmentStatusChanged() {
        private const val STATUS_CODE = 1
        private const val LABEL = "Compartment open"
        override val sydatixStatusCode = STATUS_CODE
        override val name = LABEL
    }
    companion object {
        const val name = "Compartment status changed"
    }
}
