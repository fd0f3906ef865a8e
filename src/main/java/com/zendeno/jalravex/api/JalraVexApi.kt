/*
 * Declares Retrofit suspend calls for a shipment return: a fixed path loads a shipment's root
 * JSON, and the other calls go to a URL the caller passes whole, returning either JSON or only the
 * status.
 */
package com.zendeno.jalravex.api

import kotlinx.serialization.json.JsonElement
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Url

internal interface JalraVexApi {

    @GET("/rest/shipment/v1/shipmentreturn/shipments/{identifier}")
    suspend fun getRootForShipment(
        @Path("identifier") shipmentId: String
    ): Response<JsonElement>

    @GET
    suspend fun getDynamicLink(@Url url: String): Response<JsonElement>

    @PUT
    suspend fun putPickupOptions(
        @Url url: String,
        @Body parameter: PickupFromSenderNode.PickupFromSenderData.ReturnOptions
    ): Response<Unit>

    /**
     * The empty map default lets callers post without a payload while a body is still sent.
     */
    @POST
    suspend fun postSelection(@Url url: String, @Body json: Map<String, String> = emptyMap()): Response<Unit>

    @POST
    suspend fun cancelBooking(@Url url: String, @Body json: Map<String, String> = emptyMap()): Response<Unit>
}
