/*
 * Holds a cart id and terminal URL decoded as one serializable response.
 */
package customs.network

import kotlinx.serialization.Serializable

@Serializable
data class RemoteCustomsInitializePaymentResponse(
    val cartId: String,
    val terminalUrl: String,
)
