/*
 * Turns the app-wide API stage into a customs environment, then builds an OkHttp client and a
 * Retrofit instance for it. Pass the same environment to both factory methods so the key
 * interceptor and the base URL agree.
 */
package customs.network

import app.cache2.HarInterceptor
import app.config.environment.StatusCodeLoggingInterceptor
import app.config4.ApiStage
import app.network.config.ApiKeyInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import serializers.JsonConfig

object CustomsApiFactory {

    /**
     * The when has no else branch, so a new ApiStage case won't compile until it is mapped here.
     */
    fun toCustomsApiEnvironment(globalApiState: ApiStage): CustomsApiEnvironment {
        return when (globalApiState) {
            ApiStage.PROD -> CustomsApiEnvironment.PROD
            ApiStage.AT -> CustomsApiEnvironment.AT
        }
    }

    fun createOkHttpClient(
        builder: OkHttpClient.Builder,
        callLoggingInterceptor: HarInterceptor,
        forbiddenApiInterceptor: StatusCodeLoggingInterceptor,
        customsApiEnvironment: CustomsApiEnvironment,
    ): OkHttpClient {
        // Interceptors run in the order they are added, so the logging interceptor sees each
        // request before ApiKeyInterceptor changes it.
        return builder
            .addInterceptor(callLoggingInterceptor)
            .addInterceptor(forbiddenApiInterceptor)
            .addInterceptor(ApiKeyInterceptor(customsApiEnvironment))
            .build()
    }

    fun createRetrofit(
        okHttpClient: OkHttpClient,
        customsApiEnvironment: CustomsApiEnvironment,
    ): Retrofit {
        return Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(JsonConfig.instance.converter)
            .baseUrl(customsApiEnvironment.baseUrl)
            .build()
    }
}
