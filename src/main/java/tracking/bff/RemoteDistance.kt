/*
 * Serializable distance sent as a string value with its unit; both fields are required.
 */
package tracking.bff

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.tracking.repository.bff.RemoteDistance")
data class RemoteDistance(
    val value: String,
    val unit: String
)
