/*
 * Serializable payment method record; only method is required, and absent fields decode to false
 * or null.
 */
package com.zendeno.customs.network

import kotlinx.serialization.Serializable

@Serializable
data class RemoteCustomsPaymentMethod(
    var method: String,
    var active: Boolean = false,
    var subMethods: List<String>? = null,
    var paymentProvider: String? = null,
    var paymentProviderConfiguration: PaymentProviderConfiguration? = null,
)
