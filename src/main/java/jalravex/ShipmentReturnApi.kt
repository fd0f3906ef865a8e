/*
 * Declares Retrofit suspend calls for shipment returns. Every call except getShipment takes an
 * absolute @Url, so callers pass the full address, and only the two GET calls return a j_2 body.
 */
package jalravex

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Url
import app.json.j_2

interface ShipmentReturnApi {
    @GET
    suspend fun getResource(
        @Url url: String,
    ): Response<j_2>

    @POST
    suspend fun postSelection(
        @Url url: String,
        @Body json: Map<String, String> = emptyMap(),
    ): Response<Unit>

    @POST
    suspend fun cancelBooking(
        @Url url: String,
        @Body json: Map<String, String> = emptyMap(),
    ): Response<Unit>

    @GET("/rest/shipment/v1/shipmentreturn/shipments/{identifier}")
    suspend fun getShipment(
        @Path("identifier") shipmentId: String,
    ): Response<j_2>

    @PUT
    suspend fun updateParameters(
        @Url url: String,
        @Body parameter: SysaLor.ShippingLabelResponse.ShippingLabelContent,
    ): Response<Unit>
}
