/*
 * Creates the Retrofit client for the search API from a caller's OkHttp builder, with three
 * interceptors and the shared JSON converter.
 */
package renvaren

import app.cache2.HarInterceptor
import app.config.environment.StatusCodeLoggingInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import serializers.JsonConfig

object RetrofitFactory {
    fun createApi(
            builder: OkHttpClient.Builder,
            callLoggingInterceptor: HarInterceptor,
            forbiddenApiInterceptor: StatusCodeLoggingInterceptor,
    ) : Retrofit {
        return Retrofit.Builder()
                .client(builder
                        .addInterceptor(callLoggingInterceptor)
                        .addInterceptor(forbiddenApiInterceptor)
                        .addInterceptor(HittaHeaderInterceptor())
                        .build())
                .addConverterFactory(JsonConfig.converter)
                .baseUrl("https://api.hitta.se/publicsearch/")
                .build()
    }
}
