/*
 * Retrofit interface that looks up valid destination service points for one shipment.
 */
package app.servicepoint2

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface ValidToServicePointApi {
    /**
     * shipmentId fills the braces in the path.
     */
    @GET("destinationservicepoint/validtoservicepoint/{shipmentId}")
    suspend fun getValidToServicePoint(
        @Path("shipmentId") shipmentId: String?,
    ): Response<RemoteValidToServicePointResponse>
}
