/*
 * Serializable wrapper carrying one integer weight under a fixed serial name.
 */
package remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.tracking.parcelboxsendreturn.repository.remote.RemoteWeight")
data class RemoteWeight(
    val weight: Int
)
