/*
 * Serializable device registration that pairs a subject and issuer with a device key, an
 * installation id and an optional push token, with snake-case JSON keys.
 */
package app.iam

import com.zendeno.iam.api.Jwk
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.iam.api.DeviceRegistration")
data class DeviceRegistration(
    val issuer: String,
    val sub: String,
    @SerialName("device_name") val deviceName: String,
    @SerialName("device_os") val deviceOs: String,
    val jwk: Jwk,
    @SerialName("expires_at") val expiresAt: Int,
    @SerialName("app_installation_id") val appInstallationId: String,
    @SerialName("fcm_token") val fcmToken: String?,
)
