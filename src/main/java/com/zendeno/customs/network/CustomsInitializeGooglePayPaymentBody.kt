/*
 * Serializable request body for starting a Google Pay payment, with fixed defaults for channel,
 * client, country, currency and platform, plus nested customer email and payment state data
 * carrying the Google Pay token and card network.
 */
package com.zendeno.customs.network

import java.util.Locale
import kotlinx.serialization.Serializable
import localization.toLocaleTag

/**
 * The language default is computed from the device's default locale each time an instance is built
 * without one.
 */
@Serializable
data class CustomsInitializeGooglePayPaymentBody(
    val channel: String = "app",
    val clientId: String = "DC",
    val countryCode: String = "DK",
    val currencyCode: String = "DKK",
    val customer: CustomsCustomerInfo,
    val language: String = toLocaleTag(Locale.getDefault()),
    val paymentMethod: String,
    val platform: String = "android",
    val redirectUrl: String,
    val paymentStateData: PaymentStateData,
) {
    @Serializable
    data class PaymentStateData(
        val paymentMethod: PaymentMethod,
        val browserInfo: BrowserInfo? = null,
    ) {
        @Serializable
        data class PaymentMethod(
            val googlePayToken: String,
            val googlePayCardNetwork: String,
            val type: String,
        )

        @Serializable
        data class BrowserInfo(
            val userAgent: String,
            val acceptHeader: String
        )
    }

    @Serializable
    data class CustomsCustomerInfo(val email: String)
}
