/*
 * Payment provider settings, including available payment methods, carried as a
 * kotlinx.serialization data class.
 */
package com.zendeno.customs.network

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so absent keys decode as null.
 */
@Serializable
data class PaymentProviderConfiguration(
    var paymentMethodsResponse: PaymentMethodsResponse? = null,
    var clientKey: String? = null,
    var environment: String? = null,
    var merchantIdentifier: String? = null,
    var merchantAccount: String? = null,
    var merchantCountryCode: String? = null,
)
