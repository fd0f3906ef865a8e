/*
 * Serializable response carrying an order reference, auto-start token and collect URL.
 */
package com.zendeno.bankid.api.data

import kotlinx.serialization.Serializable

@Serializable
data class InitiateAuthenticationResponse(
    val orderRef: String,
    val autoStartToken: String,
    val collectUrl: String
)
