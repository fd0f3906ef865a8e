/*
 * Serializable wrapper for a list of payment methods, which defaults to null when not provided.
 */
package com.zendeno.customs.network

import kotlinx.serialization.Serializable

@Serializable
data class PaymentMethodsResponse(
    var paymentMethods: List<PaymentMethod>? = null
)
