/*
 * Carries the order id and terminal URL returned when a Swish payment starts.
 */
package payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.ost.api.payment.RemoteInitializeSwishPaymentResponse")
data class RemoteInitializeSwishPaymentResponse(
    val paymentOrderId: String,
    val terminalUrl: String
)
