/*
 * Serializable payload carrying a key, an integer expiry, an installation id and an optional fcm
 * token.
 */
package app.iam

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RefreshDeviceRegistration(
    @SerialName("jwk") val jwk: Jwk,
    @SerialName("expires_at") val expiresAt: Int,
    @SerialName("app_installation_id") val appInstallationId: String,
    @SerialName("fcm_token") val fcmToken: String?,
)
