/*
 * Decodes a Swish initialization reply into its payment order ID and terminal URL.
 */
package com.zendeno.ost.api.payment

import kotlinx.serialization.Serializable

@Serializable
data class RemoteInitializeSwishPaymentResponse(
    val paymentOrderId: String,
    val terminalUrl: String,
)
