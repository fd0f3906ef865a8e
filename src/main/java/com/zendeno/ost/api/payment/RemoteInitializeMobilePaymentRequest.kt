/*
 * Models the serializable request body that starts a mobile payment, nesting invoice details
 * (email, card-saving choice, optional card token, billing country) and developer flags under the
 * top-level provider, method, locale and redirect fields.
 */
package com.zendeno.ost.api.payment

import kotlinx.serialization.Serializable

@Serializable
data class RemoteInitializeMobilePaymentRequest(
    val clientId: String = "ST",
    val countryCode: String,
    val locale: String,
    val paymentProvider: String,
    val paymentMethod: String,
    val platform: String = "android",
    val redirectUrl: String,
    val invoiceInfo: InvoiceInfo,
    val devProps: DevProps,
) {

    @Serializable
    data class InvoiceInfo(
        val saveCard: Boolean,
        val email: String,
        val cardToken: String?,
        val address: Address,
    ) {

        @Serializable
        data class Address(
            val countryCode: String,
        )
    }

    /**
     * Constructing DevProps() with no arguments gives disableUserSimulation as true.
     */
    @Serializable
    data class DevProps(
        val disableUserSimulation: Boolean = true,
    )
}
