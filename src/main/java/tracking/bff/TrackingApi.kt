/*
 * Declares the Retrofit suspend calls for tracking records and delivery-report notifications. Each
 * call returns a Response, so HTTP error codes arrive as values the caller must check rather than
 * as exceptions.
 */
package tracking.bff

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Query

internal interface TrackingApi {

    /**
     * archivedStatus defaults to all three states. mockStatus is sent as the
     * PN-App-Collect-Code-Status header only when it is non-null, because Retrofit leaves out null
     * headers.
     */
    @GET("tracking")
    suspend fun getRecentlyUpdatedTrackings(
        @Query("archivedStatus") archivedStatus: String = "ACTIVE,DELETED,ARCHIVED",
        @Query("modifiedSince") modifiedSince: String,
        @Query("locale") locale: String,
        @Header("PN-App-Collect-Code-Status") mockStatus: RemoteSysaLorStatus? = null,
    ): Response<RemoteTrackingResponse>

    @PATCH("tracking")
    suspend fun updateTracking(
        @Body body: RemoteTrackingPatchBody,
    ): Response<Unit>

    @POST("tracking")
    suspend fun createTracking(
        @Body body: RemoteTrackingBody,
    ): Response<Unit>

    /**
     * Uses the same GET tracking path as getRecentlyUpdatedTrackings and differs only by the
     * summary query parameter.
     */
    @GET("tracking")
    suspend fun getTrackingsSummary(
        @Query("summary") summary: String = "true",
    ): Response<RemoteTrackingsSummaryResponse>

    @HTTP(method = "DELETE", path = "tracking", hasBody = true)
    suspend fun deleteTracking(
        @Body body: RemoteTrackingDeleteBody,
    ): Response<Unit>

    @POST("deliveryreports/notifications")
    suspend fun subscribeToNotifications(
        @Body body: RemoteNotificationDeliveryReportBody,
    ): Response<RemoteNotificationDeliveryReportResponse>
}
