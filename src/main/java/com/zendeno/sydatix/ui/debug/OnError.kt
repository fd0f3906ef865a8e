/*
 * Declares the error events that can be chosen for debugging. Each object carries a status code
 * and a label. The companion's name groups them in sydaTixHardwareEventMap.
 */
package com.zendeno.sydatix.ui.debug

sealed class OnError : SydaTixHardwareEvent {
    object ERROR_BLUETOOTH_DISABLE : OnError() {
        private const val STATUS_CODE = -4
        private const val LABEL = "Bluetooth disabled"
        override val sydatixStatusCode = STATUS_CODE
        override val name = LABEL
    }

    /**
     * This shares code 133 and its label with OnConnectionStatusChanged.STATUS_DEVICE_NOT_FOUND,
     * but it is a separate object.
     */
    object STATUS_DEVICE_NOT_FOUND : OnError() {
        private const val STATUS_CODE = 133
        private const val LABEL = "Device not found"
        override val sydatixStatusCode = STATUS_CODE
        override val name = LABEL
    }

    object ERROR_PERMISSION_NOT_GRANTED : OnError() {
        private const val STATUS_CODE = -2
        private const val LABEL = "Permission not granted"
        override val sydatixStatusCode = STATUS_CODE
        override val name = LABEL
    }

    companion object {
        const val name = "On error"
    }
}
