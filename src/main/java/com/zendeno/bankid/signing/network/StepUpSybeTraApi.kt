/*
 * Declares Retrofit suspend calls for step-up instructions: fetching an instruction by request id
 * and posting a permission request.
 */
package com.zendeno.bankid.signing.network

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface StepUpSybeTraApi {

    /**
     * Takes no Authorization header; the requestId is substituted into the URL path.
     */
    @GET("v2/lockedspace/stepupinstructions/instruction/{requestId}")
    suspend fun iamInstruction(
        @Path("requestId") requestId: String,
    ): Response<RemoteInstructionResponse>

    @POST("v2/lockedspace/stepupinstructions/permission")
    suspend fun iamPermission(
        @Header("Authorization") authorization: String,
        @Body body: RemotePermissionBody,
    ): Response<RemotePermissionResponse>
}
