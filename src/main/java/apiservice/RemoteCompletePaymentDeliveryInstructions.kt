/*
 * Deserialized HAL-style response whose _links object holds an optional completedPayment link,
 * with both classes pinning serial names that do not depend on their package.
 */
package apiservice

import com.zendeno.net.hal.RemoteLink
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.flex.network.apiservice.RemoteCompletePaymentDeliveryInstructions")
data class RemoteCompletePaymentDeliveryInstructions (val _links: RemoteLinks) {
    @Serializable
    @SerialName("com.zendeno.flex.network.apiservice.RemoteCompletePaymentDeliveryInstructions.RemoteLinks")
    data class RemoteLinks(val completedPayment: RemoteLink?)
}
