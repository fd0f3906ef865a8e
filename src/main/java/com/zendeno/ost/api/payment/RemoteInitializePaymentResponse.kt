/*
 * Decodes a payment initialization reply into a terminal URL and payment order ID.
 */
package com.zendeno.ost.api.payment

import kotlinx.serialization.Serializable

@Serializable
data class RemoteInitializePaymentResponse(
    val terminalUrl: String,
    val paymentOrderId: String
)
