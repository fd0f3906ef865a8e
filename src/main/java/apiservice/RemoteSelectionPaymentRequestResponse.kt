package apiservice

import com.zendeno.net.hal.RemoteLink
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Response to a payment selection request: payment ids plus the HAL links
 * for the payment itself, the payment terminal and the cancellation.
 */
@Serializable
@SerialName("com.zendeno.flex.network.apiservice.RemoteSelectionPaymentRequestResponse")
data class RemoteSelectionPaymentRequestResponse(
    val _links: RemoteLinks,
    val paymentId: String,
    val paymentMethodId: String,
) {
    /**
     * All three links are required with no default, so a response lacking any of them fails
     * decoding. The SerialName must stay unique across the nested RemoteLinks classes.
     */
    @Serializable
    @SerialName("com.zendeno.flex.network.apiservice.RemoteSelectionPaymentRequestResponse.RemoteLinks")
    data class RemoteLinks(
        val self: RemoteLink,
        val terminalUrl: RemoteLink,
        val paymentCancellation: RemoteLink,
    )
}
