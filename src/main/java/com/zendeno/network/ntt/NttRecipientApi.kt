/*
 * Retrofit interface whose suspending GET places searchString in the path, sends id and locale as
 * query parameters, and returns the raw Response.
 */
package com.zendeno.network.ntt

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

public interface NttRecipientApi {
    /**
     * Retrieve the recipient resource for [searchString].
     */
    @GET("id/{searchString}/recipient")
    public suspend fun getRecipient(
        @Path("searchString") searchString: String,
        @Query("id") id: String,
        @Query("locale") locale: String,
    ): Response<NttResponse>
}
