/*
 * Serializable status message made of an optional header and body.
 */
package ntt.data

import kotlinx.serialization.Serializable

@Serializable
data class TIStatusText(
    val header: String?,
    val body: String?
)
