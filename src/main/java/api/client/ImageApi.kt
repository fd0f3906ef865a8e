/*
 * Declares the Retrofit endpoint that fetches an item's image listing, sending modifiedSince as
 * the country query parameter.
 */
package api.client

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ImageApi {
    @GET("{itemId}")
    suspend fun fetchImageList(
        @Path("itemId")itemId: String,
        @Query("country")modifiedSince: String
    ): Response<LukImagesResponse>
}
