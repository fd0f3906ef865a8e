/*
 * Holds the payment initialization result, a cart identifier and a terminal URL, for kotlinx
 * serialization.
 */
package com.zendeno.customs.network

import kotlinx.serialization.Serializable

@Serializable
data class RemoteCustomsInitializePaymentResponse(
    val cartId: String,
    val terminalUrl: String
)
