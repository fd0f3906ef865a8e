/*
 * Retrofit endpoint that posts a tracking push body to "handlenotifications", relative to the
 * configured base URL, and returns the raw Response so callers can read its status.
 */
package app.push

import com.zendeno.push.network.RemoteTrackingPushBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface NotificationsApi {
    @POST("handlenotifications")
    suspend fun sendNotifications(
        @Body body: RemoteTrackingPushBody,
    ): Response<PushNotificationResponse>
}
