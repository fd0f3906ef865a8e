/*
 * Holds the fields of a Google Pay payment initialization request, with fixed defaults for
 * channel, client, country and platform.
 */
package com.zendeno.customs.network

import java.util.Locale
import localization.toNopsV2String

/**
 * The language default is read from the device's default locale each time an instance is built
 * without one.
 */
data class CustomsInitializeGooglePaymentRequest(
    val itemId: String,
    val channel: String = "app",
    val clientId: String = "DC",
    val countryCode: String = "DK",
    val postCode: String,
    val language: String = Locale.getDefault().toNopsV2String(),
    val paymentMethod: String,
    val platform: String = "android",
    val redirectUrl: String,
    val email: String,
    val googlePayToken: String,
    val googlePayCardNetwork: String,
    val type: String,
    val userAgent: String,
    val acceptHeader: String
)
