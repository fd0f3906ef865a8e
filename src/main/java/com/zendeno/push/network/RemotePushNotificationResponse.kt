/*
 * Decodes a push subscription response into Kotlin objects with kotlinx.serialization.
 */
package com.zendeno.push.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If the subscriptions key is missing, it decodes to an empty list.
 */
@Serializable
data class RemotePushNotificationResponse(
    val subscriptions: List<RemotePushNotification> = emptyList()
) {
    /**
     * Reads the JSON keys parcelid and moments, and keeps moments as a plain string.
     */
    @Serializable
    data class RemotePushNotification(
        val nickname: String?,
        @SerialName("parcelid") val parcelId: String,
        @SerialName("moments") val momentsResponse: String
    )
}
