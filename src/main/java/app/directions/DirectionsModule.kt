/*
 * Builds the HTTP stack for directions calls: buildClient adds both interceptors to a
 * caller-supplied builder, and createRetrofit wraps the resulting client with the JSON converter
 * and the directions base URL.
 */
package app.directions

import app.cache2.HarInterceptor
import app.config.environment.StatusCodeLoggingInterceptor
import serializers.JsonConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object DirectionsModule {

    fun buildClient(
        builder: OkHttpClient.Builder,
        callLoggingInterceptor: HarInterceptor,
        forbiddenApiInterceptor: StatusCodeLoggingInterceptor
    ): OkHttpClient {
        return builder.addInterceptor(callLoggingInterceptor)
            .addInterceptor(forbiddenApiInterceptor)
            .build()
    }

    fun createRetrofit(okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(JsonConfig.converterFactory())
            .baseUrl("https://maps.googleapis.com/maps/api/directions/")
            .build()
    }
}
