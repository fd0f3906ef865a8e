/*
 * Retrofit endpoints for locked-space access: booking, checking an item's booking status, and
 * fetching delivery options. Each suspends and returns a Response, so non-2xx replies arrive as
 * values instead of being thrown.
 */
package com.zendeno.tracking.parcelboxsendreturn.repository.remote

import com.zendeno.tracking.parcelboxsendreturn.repository.remote.data.BookingStatus
import com.zendeno.tracking.parcelboxsendreturn.repository.remote.data.RemoteBookingRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

internal interface JalleVanReturnApi {

    @POST("v3/lockedspace/access/booking")
    suspend fun booking(@Body requestBody: RemoteBookingRequest): Response<Unit>

    @GET("v3/lockedspace/accessid/{itemId}")
    suspend fun checkBookingStatusforItem(
        @Path("itemId") itemId: String
    ): Response<BookingStatus>

    @POST("v3/lockedspace/delivery/options")
    suspend fun deliveryOptions(
        @Body body: RemoteDeliveryOptionsRequest
    ): Response<RemoteDeliveryOptionsResponse>
}
