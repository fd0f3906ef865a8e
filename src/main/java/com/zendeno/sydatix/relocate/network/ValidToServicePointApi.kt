/*
 * Declares a Retrofit GET that returns service points for the shipment id in the path, wrapped in
 * a raw Response.
 */
package com.zendeno.sydatix.relocate.network

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface ValidToServicePointApi {

    @GET("destinationservicepoint/validtoservicepoint/{shipmentId}")
    suspend fun getRelocationServicePoint(
        @Path("shipmentId") shipmentId: String
    ): Response<RemoteValidToServicePointResponse>
}
