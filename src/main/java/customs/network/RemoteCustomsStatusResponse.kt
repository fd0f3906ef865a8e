/*
 * Holds one required status string; the explicit serial name is kept apart from the Kotlin
 * package.
 */
package customs.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.customs.network.RemoteCustomsStatusResponse")
data class RemoteCustomsStatusResponse(
    val status: String,
)
