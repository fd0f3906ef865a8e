/*
 * Retrofit endpoints for agreements and their addresses, with paths relative to the configured
 * base URL. Because each call returns Response, an HTTP error status does not throw, so callers
 * must check the status.
 */
package remote2

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface DorvelixApi {

    @PATCH("agreement/terminated/acknowledge")
    suspend fun acknowledgeTerminatedAgreement(): Response<Unit>

    @POST("agreement")
    suspend fun createAgreement(@Body request: AgreementRequest): Response<Unit>

    @PATCH("agreement")
    suspend fun patchAgreement(@Body patch: AgreementPatch): Response<Unit>

    @DELETE("agreement/address/{addressID}")
    suspend fun deleteAddress(@Path("addressID") addressID: String): Response<Unit>

    @GET("agreements")
    suspend fun getAgreements(): Response<AgreementsResponse>
}
