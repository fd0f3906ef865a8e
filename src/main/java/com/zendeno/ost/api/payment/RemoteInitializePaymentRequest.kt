/*
 * Serializable request body for initializing a payment, carrying provider, method, locale and
 * redirect URL, with invoice details and an address country nested beneath; constructor defaults
 * fill clientId, platform and darkMode when callers omit them.
 */
package com.zendeno.ost.api.payment

import kotlinx.serialization.Serializable

@Serializable
data class RemoteInitializePaymentRequest(
    val clientId: String = "ST",
    val countryCode: String,
    val locale: String,
    val paymentProvider: String,
    val paymentMethod: String,
    val platform: String = "android",
    val darkMode: Boolean = false,
    val redirectUrl: String,
    val invoiceInfo: InvoiceInfo
) {
    @Serializable
    data class InvoiceInfo(
        val saveCard: Boolean,
        val email: String,
        val cardToken: String?,
        val address: Address
    ) {
        @Serializable
        data class Address(
            val countryCode: String
        )
    }
}
