/*
 * Serializable pair of an integer status and a message text.
 */
package renvaren

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteRenvaRenError(
    val status: Int,
    val message: String,
)
