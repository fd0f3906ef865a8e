/*
 * Describes the body of a mobile payment initialization request as nested serializable data
 * classes: invoice details, which carry a billing address, plus developer flags.
 */
package payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Explicit serial names keep each class's encoded type name fixed even if the class is renamed or
 * moved.
 */
@Serializable
@SerialName("com.zendeno.ost.api.payment.RemoteInitializeMobilePaymentRequest")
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
    /**
     * disableUserSimulation defaults to true, so default Json output omits it unless it is set to
     * false.
     */
    @Serializable
    @SerialName("com.zendeno.ost.api.payment.RemoteInitializeMobilePaymentRequest.DevProps")
    data class DevProps(
        val disableUserSimulation: Boolean = true
    ) {
        companion object
    }

    @Serializable
    @SerialName("com.zendeno.ost.api.payment.RemoteInitializeMobilePaymentRequest.InvoiceInfo")
    data class InvoiceInfo(
        val saveCard: Boolean,
        val email: String,
        val cardToken: String?,
        val address: Address
    ) {
        @Serializable
        @SerialName("com.zendeno.ost.api.payment.RemoteInitializeMobilePaymentRequest.InvoiceInfo.Address")
        data class Address(val countryCode: String) {
            companion object
        }

        companion object
    }

    /**
     * Empty companions let callers attach extension functions to each type.
     */
    companion object
}
