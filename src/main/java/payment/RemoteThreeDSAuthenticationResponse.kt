/*
 * Pairs a payment order id with its status string after 3-D Secure authentication.
 */
package payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.ost.api.payment.RemoteThreeDSAuthenticationResponse")
data class RemoteThreeDSAuthenticationResponse(
    val paymentOrderId: String,
    val paymentStatus: String
)
