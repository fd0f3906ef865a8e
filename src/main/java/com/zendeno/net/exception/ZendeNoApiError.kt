/*
 * Deserializable error body listing faults, each carrying a code, optional reason and parameter
 * pairs that callers can match against the companion constants.
 */
package com.zendeno.net.exception

import kotlinx.serialization.Serializable

@Serializable
data class ZendeNoApiError(val faults: List<Fault>) {
    @Serializable
    data class Fault(
        val faultCode: String,
        val reasonCode: String? = null,
        val paramValues: List<ParamValue>,
    ) {
        @Serializable
        data class ParamValue(
            val param: String,
            val value: String,
        )

        companion object {
            const val FAULT_CODE_400 = "400"
            const val REASON_CODE_AGE_CHECK = "AGECHECK"

            const val PARAM_MINIMUM_AGE = "minimumAge"
            const val PARAM_NAME = "name"
        }
    }
}
