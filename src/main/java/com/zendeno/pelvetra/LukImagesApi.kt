/*
 * Retrofit endpoint fetching one item's images as a raw response.
 */
package com.zendeno.pelvetra

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface LukImagesApi {
    /**
     * A null second argument omits the country query.
     */
    @GET("{itemId}")
    suspend fun getLukImages(
        @Path("itemId") itemId: String,
        @Query("country") modifiedSince: String?,
    ): Response<LukImagesResponse>

}
