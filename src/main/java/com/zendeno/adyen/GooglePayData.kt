/*
 * Carries the currency, price, merchant and gateway ids, environment and Adyen configuration
 * values for setting up Google Pay. The configuration name, configuration type and brands may be
 * null.
 */
package com.zendeno.adyen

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
    val googlePayConfigurationCountryCode: String,
)
