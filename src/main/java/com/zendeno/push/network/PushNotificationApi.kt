package com.zendeno.push.network

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The push notification backend: tracking subscriptions ("handlenotifications") and the profile's
 * getparcels subscriptions ("handlegetparcels"), as the renamed app.push NotificationsApi/ParcelsApi.
 */
internal interface PushNotificationApi {
    @POST("handlenotifications")
    suspend fun handleTrackingPushNotifications(
        @Body body: RemoteTrackingPushBody,
    ): Response<RemotePushNotificationResponse>

    @POST("handlegetparcels")
    suspend fun handleGetparcelsPushNotifications(
        @Body body: RemoteGetparcelsPushBodyIam,
    ): Response<RemotePushNotificationResponse>
}
