/*
 * Declares the connection events that can be chosen for debugging. Each object is a singleton
 * pairing a status code with a display label, which satisfies SydaTixHardwareEvent. The
 * companion's name keys these four objects as one group in sydaTixHardwareEventMap.
 */
package com.zendeno.sydatix.ui.debug

sealed class OnConnectionStatusChanged : SydaTixHardwareEvent {
    object STATUS_DEVICE_NOT_FOUND : OnConnectionStatusChanged() {
        /**
         * Code 133 and this label repeat in OnError.STATUS_DEVICE_NOT_FOUND. Both are plain
         * objects, so equality tells them apart by identity, not by code.
         */
        private const val STATUS_CODE = 133
        private const val LABEL = "Device not found"
        override val sydatixStatusCode = STATUS_CODE
        override val name = LABEL
    }

    object STATUS_DEVICE_CONNECTED : OnConnectionStatusChanged() {
        private const val STATUS_CODE = 2
        private const val LABEL = "Device connected"
        override val sydatixStatusCode = STATUS_CODE
        override val name = LABEL
    }

    object STATUS_FAILED_AUTH_RESPONSE : OnConnectionStatusChanged() {
        private const val STATUS_CODE = -11
        private const val LABEL = "Failed auth response"
        override val sydatixStatusCode = STATUS_CODE
        override val name = LABEL
    }

    object STATUS_DEVICE_DISCONNECTED : OnConnectionStatusChanged() {
        private const val STATUS_CODE = -7
        private const val LABEL = "Device disconnected"
        override val sydatixStatusCode = STATUS_CODE
        override val name = LABEL
    }
    companion object {
        const val name = "On connection status changed"
    }
}
