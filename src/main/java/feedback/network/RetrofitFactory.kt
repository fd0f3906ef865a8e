/*
 * Maps the global API stage to a BookingResult environment and builds a Retrofit instance for it.
 * The instance uses that environment's base URL and JSON conversion, over an OkHttp client
 * carrying call-logging, status-code-logging and API-key interceptors.
 */
package feedback.network

import app.config4.ApiStage
import app.network.config.ApiKeyInterceptor
import app.cache2.HarInterceptor
import app.config.environment.StatusCodeLoggingInterceptor
import serializers.JsonConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object RetrofitFactory {

    fun toEnvironment(globalApiState: ApiStage): BookingResult =
        when (globalApiState) {
            ApiStage.PROD -> BookingResult.Prod
            ApiStage.AT -> BookingResult.At
        }

    fun createRetrofit(
        builder: OkHttpClient.Builder,
        callLoggingInterceptor: HarInterceptor,
        forbiddenApiInterceptor: StatusCodeLoggingInterceptor,
        environment: BookingResult,
    ): Retrofit {
        // Application interceptors run in the order they are added, so both logging interceptors
        // see each request before ApiKeyInterceptor does.
        val client = builder
            .addInterceptor(callLoggingInterceptor)
            .addInterceptor(forbiddenApiInterceptor)
            .addInterceptor(ApiKeyInterceptor(environment))
            .build()
        val retrofit = Retrofit.Builder()
            .client(client)
            .baseUrl(environment.baseUrl)
            .addConverterFactory(JsonConfig.INSTANCE)
            .build()
        return retrofit
    }
}
