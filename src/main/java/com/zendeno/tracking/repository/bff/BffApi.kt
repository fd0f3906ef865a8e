package com.zendeno.tracking.repository.bff

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The tracking BFF: the user's trackings are stored, changed and removed under one path, and
 * fetched back as the changes since a given time.
 */
internal interface BffApi {

    @POST("tracking")
    suspend fun postTracking(
        @Body body: RemoteTrackingBody,
    ): Response<Unit>

    /**
     * Retrofit's DELETE allows no body, so the generic HTTP form sends one.
     */
    @HTTP(method = "DELETE", path = "tracking", hasBody = true)
    suspend fun deleteTrackings(
        @Body body: RemoteTrackingDeleteBody,
    ): Response<Unit>

    @PATCH("tracking")
    suspend fun patchTrackingFields(
        @Body body: RemoteTrackingPatchBody,
    ): Response<Unit>

    /**
     * Active, deleted and archived trackings are asked for together, so removals since
     * bffModifiedSince are seen too. The mock header only comes from the developer settings.
     */
    @GET("tracking")
    suspend fun getRecentlyUpdatedTrackings(
        @Query("archivedStatus") archivedStatus: String = "ACTIVE,DELETED,ARCHIVED",
        @Query("modifiedSince") bffModifiedSince: String?,
        @Query("locale") lang: String,
        @Header("PN-App-Collect-Code-Status") mockSysaLorStatus: RemoteSysaLorStatus? = null,
    ): Response<RemoteTrackingResponse>

    /**
     * Same path as the change query, told apart by the summary flag.
     */
    @GET("tracking")
    suspend fun getTrackingsSummary(
        @Query("summary") summary: String = "true",
    ): Response<RemoteTrackingsSummaryResponse>

    @POST("deliveryreports/notifications")
    suspend fun sendNotificationDeliveryReport(
        @Body body: RemoteNotificationDeliveryReportBody,
    ): Response<RemoteNotificationDeliveryReportResponse>
}
