/*
 * Assembles the HTTP stack for the image API: a stage maps to an environment, a caller-supplied
 * OkHttp builder gets three interceptors, and Retrofit binds that client to the environment's base
 * URL with the shared JSON converter. Build the client first, then pass the same environment to
 * both builders.
 */
package app.config4

import app.cache2.HarInterceptor
import app.config.environment.StatusCodeLoggingInterceptor
import app.network.config.ApiKeyInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import serializers.JsonConfig

object ApiClientFactory {

    /**
     * Both stages resolve to PROD here, so the stage does not change the environment.
     */
    fun toEnvironment(globalApiState: ApiStage): BusinessLocationEnvironment = when (globalApiState) {
        ApiStage.AT,
        ApiStage.PROD,
        -> BusinessLocationEnvironment.PROD
    }

    /**
     * OkHttp runs these interceptors in the order added.
     */
    fun buildOkHttpClient(
        builder: OkHttpClient.Builder,
        callLoggingInterceptor: HarInterceptor,
        forbiddenApiInterceptor: StatusCodeLoggingInterceptor,
        sydatixImageApiEnvironment: BusinessLocationEnvironment,
    ): OkHttpClient = builder
        .addInterceptor(callLoggingInterceptor)
        .addInterceptor(forbiddenApiInterceptor)
        .addInterceptor(ApiKeyInterceptor(sydatixImageApiEnvironment))
        .build()

    fun createRetrofit(okHttpClient: OkHttpClient, sydatixImageApiEnvironment: BusinessLocationEnvironment): Retrofit = Retrofit.Builder()
        .client(okHttpClient)
        .addConverterFactory(JsonConfig.Converters.factory())
        .baseUrl(sydatixImageApiEnvironment.baseUrl)
        .build()
}
