/*
 * Retrofit interface for the BankID steps: start an OIDC authorization, collect the status with a
 * JSON body, and complete the order by its reference. Every method takes a full URL through @Url,
 * which overrides the Retrofit base URL on each call. Each returns the raw Response, so callers
 * can check status codes and headers themselves.
 */
package com.zendeno.bankid.api

import com.zendeno.bankid.api.data.CollectStatusParameter
import com.zendeno.bankid.api.data.CollectStatusResponse
import com.zendeno.bankid.api.data.CompleteOrderResponse
import com.zendeno.bankid.api.data.InitiateAuthenticationResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface BankIdApi {
    @GET
    @Headers(
        "Accept: application/json",
        "Content-type: application/json",
    )
    suspend fun initiateAuthentication(
        @Url url: String,
        @Query("response_type")
        responseType: String,
        @Query(
            value = "scope",
            encoded = true,
        )
        scope: String,
        @Query("client_id")
        clientId: String,
        @Query("redirect_uri")
        redirectUri: String,
        @Query("acr_values")
        acrValues: String,
        @Query("state")
        state: Int,
    ): Response<InitiateAuthenticationResponse>

    @POST
    @Headers(
        "Accept: application/json",
        "Content-type: application/json",
    )
    suspend fun collectStatus(
        @Url url: String,
        @Body body: CollectStatusParameter,
    ): Response<CollectStatusResponse>

    /**
     * When BankIdCompleteOrderRedirectInterceptor is on the client, a redirect from here to
     * REDIRECT_URI comes back as a 200 with a {"code": ...} JSON body.
     */
    @GET
    @Headers(
        "Content-type: application/json",
    )
    suspend fun completeOrder(
        @Url url: String,
        @Query("orderRef")
        orderRef: String,
    ): Response<CompleteOrderResponse>
}
