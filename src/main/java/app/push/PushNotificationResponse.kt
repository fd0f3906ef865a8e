/*
 * Models the decoded reply that lists a device's parcel subscriptions, mapping the parcelid and
 * moments keys onto renamed properties.
 */
package app.push

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A reply with no subscriptions key decodes to an empty list.
 */
@Serializable
@SerialName("com.zendeno.push.network.RemotePushNotificationResponse")
data class PushNotificationResponse(val subscriptions: List<PushNotification> = emptyList()) {

    /**
     * nickname has no default, so its key must be present, even as null, unless the Json instance
     * sets explicitNulls to false; moments arrive as one string, not a list.
     */
    @Serializable
    @SerialName("com.zendeno.push.network.RemotePushNotificationResponse.RemotePushNotification")
    data class PushNotification(val nickname: String?,
                                @SerialName("parcelid")
                                val parcelId: String,
                                @SerialName("moments")
                                val momentsResponse: String)
}
