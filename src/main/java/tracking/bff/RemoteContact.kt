/*
 * Serializable contact pairing a name with a RemoteAddress; either one may arrive as JSON null.
 */
package tracking.bff

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.tracking.repository.bff.RemoteContact")
internal data class RemoteContact(
    val name: String?,
    val address: RemoteAddress?,
)
