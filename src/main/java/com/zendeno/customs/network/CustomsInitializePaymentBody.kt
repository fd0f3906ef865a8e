/*
 * Serializable body for starting a customs payment; callers supply customer, paymentMethod and
 * redirectUrl, while the other fields fall back to fixed defaults.
 */
package com.zendeno.customs.network

import java.util.Locale
import kotlinx.serialization.Serializable
import localization.toLocaleTag

@Serializable
data class CustomsInitializePaymentBody(
    val channel: String = "app",
    val clientId: String = "DC",
    val countryCode: String = "DK",
    val customer: CustomsCustomerInfo,
    val language: String = toLocaleTag(Locale.getDefault()),
    val paymentMethod: String,
    val platform: String = "android",
    val redirectUrl: String
) {
    @Serializable
    data class CustomsCustomerInfo(
        val email: String
    ) {
        companion object
    }

    companion object
}
