/*
 * Amount, currency, optional name, type and brands, merchant IDs, environment and client settings,
 * from which launch builds the Adyen payment method and configuration.
 */
package app.payments.googlepay

data class GooglePayData(
    val currencyAdyen: String,
    val totalPriceWithVat: Int,

    val configurationName: String?,
    val configurationType: String?,
    val brands: List<String>?,

    val paymentMethodMerchantId: String,
    val paymentMethodGatewayMerchantId: String,
    val environment: String,

    val googlePayConfigurationClientKey: String,
    val googlePayConfigurationMerchantAccount: String,
    val googlePayConfigurationCountryCode: String
)
