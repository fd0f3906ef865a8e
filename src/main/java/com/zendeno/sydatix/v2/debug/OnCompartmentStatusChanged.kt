/*
 * Models the two compartment states as singleton objects, each returning a fixed
 * sydatixStatusCode: open returns 1 and close returns 0.
 */
package com.zendeno.sydatix.v2.debug

sealed class OnCompartmentStatusChanged : SydaTixLockerConstant {

    object StatusCompartmentOpen : OnCompartmentStatusChanged() {
        private const val statusCode: Int = 1

        override val sydatixStatusCode: Int
            get() = statusCode
    }

    object StatusCompartmentClose : OnCompartmentStatusChanged() {
        private const val statusCode: Int = 0

        override val sydatixStatusCode: Int
            get() = statusCode
    }
}
