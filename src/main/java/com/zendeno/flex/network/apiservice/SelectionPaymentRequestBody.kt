/*
 * Serializable request body that carries only a payment method id.
 */
package com.zendeno.flex.network.apiservice

import kotlinx.serialization.Serializable

@Serializable
data class SelectionPaymentRequestBody(
    val paymentMethodId: String
)
