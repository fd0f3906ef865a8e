/*
 * Serializable response to a payment initialization, holding a terminal URL together with the cart
 * and service-specified order IDs.
 */
package customs.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.customs.network.RemoteInitializeMobilePayPaymentResponse")
data class RemoteInitializeMobilePayPaymentResponse(
    val terminalUrl: String,
    val cartId: String,
    val serviceSpecifiedOrderId: String,
)
