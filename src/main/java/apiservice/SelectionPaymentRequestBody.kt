package apiservice

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request body selecting the payment method for a payment.
 */
@Serializable
@SerialName("com.zendeno.flex.network.apiservice.SelectionPaymentRequestBody")
data class SelectionPaymentRequestBody(
    val paymentMethodId: String,
)
