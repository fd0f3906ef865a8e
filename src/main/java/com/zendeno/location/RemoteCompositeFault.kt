/*
 * Holds a remote error response as a nullable list of faults, each with an optional code, text and
 * parameter name/value pairs.
 */
package com.zendeno.location

data class RemoteCompositeFault(
    val faults: List<RemoteFault?>?,
) {
    data class RemoteFault(
        val faultCode: String?,
        val explanationText: String,
        val paramValues: List<RemoteParamValues?>?,
    ) {

        data class RemoteParamValues(
            val param: String,
            val value: String,
        )
    }
}
