/*
 * Models the JSON request that subscribes a device to parcel push notifications: notification
 * entries carrying a moments list, plus the device language, token and id. Property @SerialName
 * values rename JSON keys, while class ones only name the serial descriptor.
 */
package app.push

import app.core.Language
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * locale, and events and type below, have default values that kotlinx.serialization leaves out of
 * the encoded JSON unless the Json instance sets encodeDefaults.
 */
@Serializable
@SerialName("com.zendeno.push.network.RemoteGetparcelsPushBodyIam")
data class GetParcelsPushBody(val notifications: List<GetParcelsNotification>,
                              val locale: String = Language.currentLocale().language,
                              @SerialName("identifier")
                              val firebaseToken: String,
                              @SerialName("deviceid")
                              val deviceId: String) {
    @Serializable
    @SerialName("com.zendeno.push.network.RemoteGetparcelsPushBodyIam.RemoteGetParcelsPushNotificationIam")
    data class GetParcelsNotification(val events: String = "not2",
                                      val type: String = "getparcels",
                                      val moments: List<String>)
}
