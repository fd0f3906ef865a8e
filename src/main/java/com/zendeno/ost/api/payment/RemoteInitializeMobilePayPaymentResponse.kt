/*
 * Serializable MobilePay initialization reply holding a payment order id and terminal URL.
 */
package com.zendeno.ost.api.payment

import kotlinx.serialization.Serializable

@Serializable
data class RemoteInitializeMobilePayPaymentResponse(
    val paymentOrderId: String,
    val terminalUrl: String
)
