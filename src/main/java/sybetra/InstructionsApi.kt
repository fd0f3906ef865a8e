/*
 * Retrofit interface with a single GET call that returns the raw instructions response.
 */
package sybetra

import retrofit2.Response
import retrofit2.http.GET

interface InstructionsApi {

    @GET("instructions")
    suspend fun getInstructions(): Response<InstructionsResponse>
}
