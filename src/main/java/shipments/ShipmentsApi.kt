/*
 * Declares the two Retrofit GET endpoints, whose relative paths resolve against the base URL; each
 * sends context=mobileapp unless the caller passes another value.
 */
package shipments

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ShipmentsApi {
    @GET("incoming/shipments")
    suspend fun getIncomingShipments(@Query("context") context: String = "mobileapp"): Response<List<RemoteEventSorterResponse>>

    @GET("outgoing/shipments")
    suspend fun getOutgoingShipments(@Query("context") context: String = "mobileapp"): Response<List<RemoteEventSorterResponse>>
}
