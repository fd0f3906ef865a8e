/*
 * Holds a Jwk, expiry, installation id and nullable fcm_token, with snake_case JSON keys mapped
 * through kotlinx.serialization.
 */
package com.zendeno.iam.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RefreshDeviceRegistration(
    val jwk: Jwk,
    @SerialName("expires_at") val expiresAt: Int,
    @SerialName("app_installation_id") val appInstallationId: String,
    @SerialName("fcm_token") val fcmToken: String?,
)
