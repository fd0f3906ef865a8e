/*
 * Holds a response status plus an optional map of keyed lock instructions, serializable with
 * kotlinx.serialization.
 */
package com.zendeno.bankid.signing.network

import kotlinx.serialization.Serializable

@Serializable
data class RemoteInstructionResponse(
    val status: String,
    val instruction: Map<String, RemoteInstruction>?
) {
    /**
     * Decoding sets courierAllowed to true when the field is absent, but an explicit null stays
     * null.
     */
    @Serializable
    data class RemoteInstruction(
        val obletiaAccessId: String,
        val parcelboxkey: String,
        val lockType: String,
        val lockMethod: String,
        val lockProvider: String,
        val courierAllowed: Boolean? = true
    )
}
