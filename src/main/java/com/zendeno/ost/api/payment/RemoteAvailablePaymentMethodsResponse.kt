/*
 * Models the available-payment-methods response as nested serializable data classes decoded with
 * kotlinx.serialization. Each method names its provider and may carry an optional provider
 * configuration, which can itself embed further payment methods with brands and configuration.
 */
package com.zendeno.ost.api.payment

import kotlinx.serialization.Serializable

@Serializable
data class RemoteAvailablePaymentMethodsResponse(
    val methods: List<RemotePaymentMethod>
) {

    /**
     * subMethods and paymentProviderConfiguration are both nullable, so a method may arrive
     * without either.
     */
    @Serializable
    data class RemotePaymentMethod(
        val method: String,
        val paymentProvider: String,
        val subMethods: List<String>?,
        val paymentProviderConfiguration: RemoteAdyenProviderConfiguration?
    )

    @Serializable
    data class RemoteAdyenProviderConfiguration(
        val clientKey: String,
        val environment: String,
        val merchantIdentifier: String,
        val merchantAccount: String,
        val merchantCountryCode: String,
        val paymentMethodsResponse: RemoteAdyenPaymentMethodsResponse?
    )

    /**
     * Both this wrapper and its paymentMethods list can be null, so readers must handle absence at
     * two levels.
     */
    @Serializable
    data class RemoteAdyenPaymentMethodsResponse(
        val paymentMethods: List<RemoteAdyenPaymentMethods>?
    )

    @Serializable
    data class RemoteAdyenPaymentMethods(
        val brands: List<String>?,
        val configuration: RemoteAdyenConfiguration?,
        val name: String,
        val type: String
    )

    @Serializable
    data class RemoteAdyenConfiguration(
        val merchantId: String,
        val merchantName: String?,
        val gatewayMerchantId: String?
    )
}
