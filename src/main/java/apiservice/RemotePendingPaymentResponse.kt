package apiservice

import com.zendeno.net.hal.RemoteLink
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Pending payment state together with the HAL link to the delivery instruction.
 */
@Serializable
@SerialName("com.zendeno.flex.network.apiservice.RemotePendingPaymentResponse")
data class RemotePendingPaymentResponse(
    val _links: RemoteLinks,
    val state: String,
) {
    /**
     * The JSON key must stay "_links" in the parent, and each property here must match a link key.
     * A missing key fails decoding, since none has a default.
     */
    @Serializable
    @SerialName("com.zendeno.flex.network.apiservice.RemotePendingPaymentResponse.RemoteLinks")
    data class RemoteLinks(
        val deliveryInstruction: RemoteLink,
    )
}
