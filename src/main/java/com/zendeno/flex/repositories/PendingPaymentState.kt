/*
 * Maps pending-payment status strings to enum constants.
 */
package com.zendeno.flex.repositories

internal enum class PendingPaymentState(val value: String) {
    Pending("PENDING"),
    NotApplicable("NOT_APPLICABLE"),
    Initializing("INITIALIZING");

    companion object {
        /**
         * Needs an exact, case-sensitive match; an unknown string gives null.
         */
        fun fromFieldName(value: String) = values().find { it.value == value }
    }
}
