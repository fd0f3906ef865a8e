/*
 * Serializable error body: a composite fault wrapping a list of faults, each holding just a fault
 * code.
 */
package com.zendeno.customs.network

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteCustomsApiError(
    val compositeFault: CompositeFault
) {
    @Serializable
    data class CompositeFault(
        val faults: List<Fault>
    ) {
        @Serializable
        data class Fault(val faultCode: String)
    }
}
