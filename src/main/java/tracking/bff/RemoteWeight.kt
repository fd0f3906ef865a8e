/*
 * Serializable weight sent as a string value with its unit; neither field is optional.
 */
package tracking.bff

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.tracking.repository.bff.RemoteWeight")
data class RemoteWeight(
    val value: String,
    val unit: String
)
