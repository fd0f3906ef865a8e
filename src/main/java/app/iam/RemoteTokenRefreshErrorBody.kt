/*
 * Decodes a token refresh error body; the string under the error key may be null.
 */
package app.iam

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.iam.api.RemoteTokenRefreshErrorBody")
internal data class RemoteTokenRefreshErrorBody(
    @SerialName(value = "error")
    val error: String?,
)
