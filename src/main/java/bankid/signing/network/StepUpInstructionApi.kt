/*
 * Retrofit interface for the step-up calls; both suspend and return the raw Response, so callers
 * must check the HTTP status and a possibly null body.
 */
package bankid.signing.network

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface StepUpInstructionApi {
    @POST("v2/lockedspace/stepupinstructions/permission")
    suspend fun requestPermission(
        @Header("Authorization") authorization: String,
        @Body body: RemotePermissionBody,
    ): Response<RemotePermissionResponse>

    /**
     * Sends no Authorization header, unlike requestPermission.
     */
    @GET("v2/lockedspace/stepupinstructions/instruction/{requestId}")
    suspend fun fetchInstruction(
        @Path("requestId") requestId: String,
    ): Response<RemoteInstructionResponse>
}
