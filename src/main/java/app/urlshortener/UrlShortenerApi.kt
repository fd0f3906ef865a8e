/*
 * Declares one suspending Retrofit POST to urlshortner/, resolved against the client's base URL.
 */
package app.urlshortener

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface UrlShortenerApi {
    @POST("urlshortner/")
    suspend fun shorten(
        @Body body: RemoteURLShortenerBody
    ): Response<RemoteURLShortenerResponse>
}
