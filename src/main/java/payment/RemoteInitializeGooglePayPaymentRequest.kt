/*
 * Models the request body that starts a Google Pay payment, with routing fields, invoice details
 * with a billing address, and a payment state holding the token and optional browser data. Every
 * class is annotated for kotlinx.serialization, so nested types encode as nested objects.
 */
package payment

import kotlinx.serialization.Serializable

/**
 * With the library's default Json settings, clientId and platform are left out of the output when
 * they keep their default values.
 */
@Serializable
data class RemoteInitializeGooglePayPaymentRequest (
    val clientId: String = "ST",
    val countryCode: String,
    val locale: String,
    val paymentProvider: String,
    val paymentMethod: String,
    val platform: String = "android",
    val redirectUrl: String,
    val invoiceInfo: InvoiceInfo,
    val paymentStateData: PaymentStateData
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

    /**
     * browserInfo defaults to null, so callers may omit it.
     */
    @Serializable
    data class PaymentStateData(
        val paymentMethod:PaymentMethod,
        val browserInfo: BrowserInfo? = null
    ){

        @Serializable
        data class BrowserInfo(
            val userAgent:String,
            val acceptHeader:String
        )

        @Serializable
        data class PaymentMethod(
            val googlePayToken: String,
            val googlePayCardNetwork: String ,
            val type: String
        )
    }
}
