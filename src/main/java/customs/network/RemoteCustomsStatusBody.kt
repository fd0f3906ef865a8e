/*
 * Serializable pair of item ID and post code; both are required when decoding.
 */
package customs.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.customs.network.RemoteCustomsStatusBody")
data class RemoteCustomsStatusBody(
    val itemId: String,
    val postCode: String
)
