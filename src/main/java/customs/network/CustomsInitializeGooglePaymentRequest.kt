/*
 * Carries a Google Pay payment start request. Defaults fill in channel, client, country, platform
 * and language, and language is read from the device's default locale each time an instance is
 * built.
 */
package customs.network

import java.util.Locale

data class CustomsInitializeGooglePaymentRequest(
    val itemId: String,
    val channel: String = "app",
    val clientId: String = "DC",
    val countryCode: String = "DK",
    val postCode: String,
    val language: String = LocaleUtils.toLocaleTag(Locale.getDefault()),
    val paymentMethod: String,
    val platform: String = "android",
    val redirectUrl: String,
    val email: String,
    val googlePayToken: String,
    val googlePayCardNetwork: String,
    val type: String,
    val userAgent: String,
    val acceptHeader: String,
)
