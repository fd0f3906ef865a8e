/*
 * A serializable patch entry for one item, whose userData is always present even when all its
 * members are null.
 */
package tracking.bff

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteTrackingPatchItem(
    val itemId: String,
    val userData: RemoteTrackingPatchItemUserData,
)
