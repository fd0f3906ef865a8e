/*
 * Declares the informative events that can be chosen for debugging. Each object pairs a status
 * code with a label.
 */
package com.zendeno.sydatix.ui.debug

sealed class OnInformativeEventReceive : SydaTixHardwareEvent {
    /**
     * sydaTixHardwareEventMap lists REQUIRED_DEVICE_FOUND before this object, so iterating that
     * list gives the reverse of declaration order.
     */
    object INFORMATIVE_EVENT_SCANNING_STARTED : OnInformativeEventReceive() {
        private const val STATUS_CODE = 700
        private const val LABEL = "Scanning started"
        override val sydatixStatusCode = STATUS_CODE
        override val name = LABEL
    }

    object INFORMATIVE_EVENT_REQUIRED_DEVICE_FOUND : OnInformativeEventReceive() {
        private const val STATUS_CODE = 702
        private const val LABEL = "Required device found"
        override val sydatixStatusCode = STATUS_CODE
        override val name = LABEL
    }
    /**
     * This name keys the group in sydaTixHardwareEventMap.
     */
    companion object {
        const val name = "Informative event received"
    }
}
