/*
 * Serializable request body for initializing a customs payment; callers supply the customer email,
 * payment method, redirect URL and devProps, and the other fields have defaults.
 */
package com.zendeno.customs.network

import java.util.Locale
import kotlinx.serialization.Serializable
import localization.LocaleUtils

/**
 * The language default reads the device's default locale each time a body is constructed.
 */
@Serializable
internal data class CustomsInitializeMobilePayPaymentBody(
    val channel: String = "app",
    val clientId: String = "DC",
    val countryCode: String = "DK",
    val customer: CustomsCustomerInfo,
    val language: String = LocaleUtils.toLocaleTag(Locale.getDefault()),
    val paymentMethod: String,
    val platform: String = "android",
    val redirectUrl: String,
    val devProps: DevProps
) {
    @Serializable
    data class CustomsCustomerInfo(
        val email: String
    )
}
