/*
 * Models the two device connection states as singletons whose sydatixStatusCode reads a private
 * constant: connected gives 2 and disconnected gives -7.
 */
package com.zendeno.sydatix.v2.debug

sealed class OnConnectionStatusChanged : SydaTixLockerConstant {
    object StatusDeviceConnected : OnConnectionStatusChanged() {
        private const val statusCode: Int = 2

        override val sydatixStatusCode: Int
            get() = statusCode
    }

    object StatusDeviceDisconnected : OnConnectionStatusChanged() {
        private const val statusCode: Int = -7

        override val sydatixStatusCode: Int
            get() = statusCode
    }
}
