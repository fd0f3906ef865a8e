/*
 * Serializable wrapper around a nullable list of RemoteGeneralLockedSpace entries, so an explicit
 * null for lockedspaces is accepted.
 */
package remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(value = "com.zendeno.tracking.parcelboxsendreturn.repository.remote.RemoteDeliveryOptionsResponse")
data class RemoteDeliveryOptionsResponse(
    val lockedspaces: List<RemoteGeneralLockedSpace>?,
)
