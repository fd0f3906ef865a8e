/*
 * Serializable body pairing parcel push notification entries with firebaseToken and deviceId,
 * serialized as identifier and deviceid; locale defaults to the current language.
 */
package com.zendeno.push.network

import com.zendeno.common.utils.ZendeNoLanguage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteGetparcelsPushBodyIam(
    val notifications: List<RemoteGetParcelsPushNotificationIam>,
    val locale: String = ZendeNoLanguage.currentLanguage.language,
    @SerialName("identifier")
    val firebaseToken: String,
    @SerialName("deviceid")
    val deviceId: String,
) {
    /**
     * Entries default events to "not2" and type to "getparcels", so callers supply only moments.
     */
    @Serializable
    internal data class RemoteGetParcelsPushNotificationIam(
        override val events: String = "not2",
        override val type: String = "getparcels",
        override val moments: List<String>,
    ) : RemotePushNotification
}
