/*
 * Retrofit interface for three suspend calls whose full URL the caller passes through @Url: an
 * authorization GET with query parameters, a POST carrying a collect-status body, and an order
 * GET. Each returns the raw Response, so the caller must check the HTTP status itself.
 */
package app.bankid2

import bankid.api.data.CollectStatusParameter
import bankid.api.data.CollectStatusResponse
import bankid.api.data.CompleteOrderResponse
import bankid.api.data.InitiateAuthenticationResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface BankIdApi {

    /**
     * Because of encoded = true, Retrofit sends scope as given without percent-encoding, so the
     * caller must encode it first.
     */
    @Headers(
        "Accept: application/json",
        "Content-type: application/json"
    )
    @GET
    suspend fun getAuthorization(
        @Url path: String,
        @Query("response_type") response_type: String,
        @Query("scope", encoded = true) scope: String,
        @Query("client_id") client_id: String,
        @Query("redirect_uri") redirect_uri: String,
        @Query("acr_values") acr_values: String,
        @Query("state") state: Int,
    ): Response<InitiateAuthenticationResponse>

    @Headers(
        "Accept: application/json",
        "Content-type: application/json"
    )
    @POST
    suspend fun postRequest(
        @Url query: String,
        @Body parameter: CollectStatusParameter
    ): Response<CollectStatusResponse>

    /**
     * A null orderRef leaves the parameter out of the URL.
     */
    @Headers(
        "Content-type: application/json"
    )
    @GET
    suspend fun getOrder(
        @Url query: String,
        @Query("orderRef") orderRef: String?
    ): Response<CompleteOrderResponse>
}
