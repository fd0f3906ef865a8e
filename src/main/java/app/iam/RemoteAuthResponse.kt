/*
 * Decodes a code-and-state pair from JSON; both must be non-null strings.
 */
package app.iam

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteAuthResponse(
    @SerialName("code") val code: String,
    @SerialName("state") val state: String,
)
