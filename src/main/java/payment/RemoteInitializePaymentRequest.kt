/*
 * Models the body sent to start a payment for kotlinx.serialization: the request carries provider,
 * method, locale and redirect choices, nesting invoice details, which nest a billing address.
 */
package payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be omitted when decoding; whether the encoder writes them depends on
 * the format's default-encoding setting.
 */
@Serializable
@SerialName("com.zendeno.ost.api.payment.RemoteInitializePaymentRequest")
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

    /**
     * A null cardToken means no stored card is referenced.
     */
    @Serializable
    @SerialName("com.zendeno.ost.api.payment.RemoteInitializePaymentRequest.InvoiceInfo")
    data class InvoiceInfo(
            val saveCard: Boolean,
            val email: String,
            val cardToken: String?,
            val address: Address
    ) {

        @Serializable
        @SerialName("com.zendeno.ost.api.payment.RemoteInitializePaymentRequest.InvoiceInfo.Address")
        data class Address(
                val countryCode: String,
        )
    }
}
