/*
 * Declares suspend Retrofit calls for the agreement API. Each call returns a raw Response, so
 * non-2xx statuses come back as values to check rather than as exceptions.
 */
package com.zendeno.profile.dorvelix.repository.remote

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Retrofit endpoints of the Dorvelix (recipient agreement) API, wrapped by DorvelixService.
 */
internal interface DorvelixApi {

    @PATCH("agreement/terminated/acknowledge")
    suspend fun acknowledgeTerminatedAgreement(): Response<Unit>

    @POST("agreement")
    suspend fun createAgreement(@Body request: RemoteCreateAgreement): Response<Unit>

    @PATCH("agreement")
    suspend fun changeAgreement(@Body patch: RemoteChangeAgreement): Response<Unit>

    /**
     * The argument named agreementID fills the addressID path segment.
     */
    @DELETE("agreement/address/{addressID}")
    suspend fun deleteAgreement(@Path("addressID") agreementID: String): Response<Unit>

    @GET("agreements")
    suspend fun getAgreements(): Response<RemoteAgreements>
}
