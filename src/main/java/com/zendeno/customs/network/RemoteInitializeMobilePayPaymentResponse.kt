/*
 * Decodes a payment-initialization network response into a terminal URL plus cart and order
 * identifiers, all required strings.
 */
package com.zendeno.customs.network

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteInitializeMobilePayPaymentResponse(
    val terminalUrl: String,
    val cartId: String,
    val serviceSpecifiedOrderId: String
)
