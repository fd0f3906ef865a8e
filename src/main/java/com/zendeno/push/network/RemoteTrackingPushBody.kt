/*
 * Defines the serializable request body that registers a device for remote tracking pushes,
 * pairing a token and device id with per-parcel notification entries.
 */
package com.zendeno.push.network

import com.zendeno.common.utils.ZendeNoLanguage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The locale defaults to the current language at the time each instance is built, and the token
 * and device id serialize under the keys identifier and deviceid.
 */
@Serializable
data class RemoteTrackingPushBody(
    val notifications: List<RemoteTrackingPushNotification>,
    val locale: String = ZendeNoLanguage.currentLanguage.language,

    @SerialName("identifier")
    val firebaseToken: String,

    @SerialName("deviceid")
    val deviceId: String,
) {
    /**
     * Each entry covers one parcel; events and type fall back to fixed defaults, moments must
     * always be supplied, and nickname may be null.
     */
    @Serializable
    data class RemoteTrackingPushNotification(
        @SerialName("parcelid")
        val parcelId: String,
        val nickname: String?,
        override val events: String = "not1",
        override val moments: List<String>,
        override val type: String = "mobileapp",
    ) : RemotePushNotification
}
