/*
 * Serializable body sending a list of cart IDs, each paired with a fetchStatus flag.
 */
package history

import kotlinx.serialization.Serializable

@Serializable
data class RemoteOstHistoryBody(
    val cartIds: List<RemoteCartRequestData>,
) {
    @Serializable
    data class RemoteCartRequestData(
        val cartId: String,
        val fetchStatus: Boolean,
    )
}
