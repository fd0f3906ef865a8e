/*
 * Models a payment-methods response as kotlinx.serialization data classes, so one decode fills the
 * whole tree at once. Each method names its provider and may carry sub-methods and a provider
 * configuration. That configuration can nest a further list of provider payment methods, each with
 * brands and merchant settings. Fields typed nullable accept a JSON null.
 */
package payment

import kotlinx.serialization.Serializable

@Serializable
data class RemoteAvailablePaymentMethodsResponse(
    val methods: kotlin.collections.List<RemotePaymentMethod>,
) {
    @Serializable
    data class RemotePaymentMethod(
        val method: String,
        val paymentProvider: String,
        val subMethods: List<String>?,
        val paymentProviderConfiguration: RemoteAdyenProviderConfiguration?,
    )

    @Serializable
    data class RemoteAdyenProviderConfiguration(
        val clientKey: String,
        val environment: String,
        val merchantIdentifier: String,
        val merchantAccount: String,
        val merchantCountryCode: String,
        val paymentMethodsResponse: RemoteAdyenPaymentMethodsResponse?,
    )

    @Serializable
    data class RemoteAdyenPaymentMethodsResponse(
        val paymentMethods: List<RemoteAdyenPaymentMethods>?,
    )

    /**
     * name and type must be strings, while brands and configuration may be null.
     */
    @Serializable
    data class RemoteAdyenPaymentMethods(
        val brands: List<String>?,
        val configuration: RemoteAdyenConfiguration?,
        val name: String,
        val type: String,
    )

    @Serializable
    data class RemoteAdyenConfiguration(
        val merchantId: String,
        val merchantName: String?,
        val gatewayMerchantId: String?,
    )
}
