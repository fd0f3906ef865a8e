/*
 * Retrofit declaration of the image lookup endpoint, keyed by a production point id in the path.
 */
package app.config4

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import sydatix.ServicePointImageData

interface ImageApi {

    @GET("images/NOTIS/PRODUCTIONPOINTID/{id}")
    suspend fun fetchProductionPointImages(@Path("id") id: String): Response<ServicePointImageData>
}
