/*
 * Serialized address in which every field, including the location, may be null.
 */
package app.network.livetracking

import kotlinx.serialization.Serializable

@Serializable
data class RemoteAddress(
    val postCode: String?,
    val city: String?,
    val location: RemoteLocation?,
) {
    companion object
}
