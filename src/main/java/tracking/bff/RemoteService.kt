/*
 * Serializable record of a service code and name, either of which may be null.
 */
package tracking.bff

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.tracking.repository.bff.RemoteService")
data class RemoteService(
    val code: String?,
    val name: String?,
)
