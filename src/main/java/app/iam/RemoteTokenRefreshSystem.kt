/*
 * Decodes a token refresh reply into an access token, its expires_in lifetime and an ID token, all
 * non-null with no defaults.
 */
package app.iam

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.iam.api.RemoteTokenRefreshSystem")
internal data class RemoteTokenRefreshSystem(
    @SerialName(value = "access_token")
    val accessToken: String,
    @SerialName(value = "expires_in")
    val expiresIn: Long,
    @SerialName(value = "id_token")
    val idToken: String,
)
