/*
 * Data class holding a nullable header and body, serialized under a fixed serial name.
 */
package tracking.bff

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.tracking.repository.bff.RemoteStatusText")
internal data class RemoteStatusText(
    val header: String?,
    val body: String?
)
