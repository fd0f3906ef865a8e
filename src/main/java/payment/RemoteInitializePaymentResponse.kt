/*
 * Models the reply to a payment-start request.
 */
package payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields are required, so decoding fails if either is absent.
 */
@Serializable
@SerialName("com.zendeno.ost.api.payment.RemoteInitializePaymentResponse")
data class RemoteInitializePaymentResponse(
        val terminalUrl: String,
        val paymentOrderId: String,
)
