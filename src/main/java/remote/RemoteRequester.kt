/*
 * Holds the system providers a requester names, as serializable remote data.
 */
package remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.tracking.parcelboxsendreturn.repository.remote.RemoteRequester")
data class RemoteRequester(
    val systemProviders: List<String>
)
