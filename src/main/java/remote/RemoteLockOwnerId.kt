/*
 * Carries the email address identifying a lock owner in serialized remote data.
 */
package remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.tracking.parcelboxsendreturn.repository.remote.RemoteLockOwnerId")
data class RemoteLockOwnerId(
    val emailAddress: String
)
