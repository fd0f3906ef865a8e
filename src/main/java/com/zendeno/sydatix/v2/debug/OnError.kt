/*
 * Models two error kinds as singletons with fixed sydatixStatusCode values. Retryable gives -15
 * and hardware gives 0, the same code StatusCompartmentClose returns.
 */
package com.zendeno.sydatix.v2.debug

sealed class OnError : SydaTixLockerConstant {
    object RetryableError : OnError() {
        private const val statusCode: Int = -15

        override val sydatixStatusCode: Int
            get() = statusCode
    }

    object HardwareError : OnError() {
        private const val statusCode: Int = 0

        override val sydatixStatusCode: Int
            get() = statusCode
    }
}
