/*
 * Builds the network stack for experience feedback calls. A stage setting picks an environment,
 * and that environment sets up an OkHttp client with logging and API key interceptors. A Retrofit
 * instance then pairs that client with the environment's base URL and the shared JSON converter.
 * Callers resolve the environment first and pass the same value to both builders so the key and
 * the URL target one stage.
 */
package app.experience.feedback

import app.cache2.HarInterceptor
import app.config.environment.StatusCodeLoggingInterceptor
import app.config4.ApiStage
import app.network.config.ApiKeyInterceptor
import serializers.JsonConfig
import app.settings3.SettingsStore
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * This module contains Retrofit configuration for Experience Feedback network requests.
 */
object ExperienceFeedbackApiModule {
    // Every stage other than AT uses the production environment.
    fun resolveApiEnvironment(commonPreferences: SettingsStore): ExperienceFeedbackApiEnvironment =
        when (commonPreferences.paymentMethod) {
            ApiStage.AT -> ExperienceFeedbackApiEnvironment.AT
            else -> ExperienceFeedbackApiEnvironment.PROD
        }

    /**
     * Interceptors run in the order added, after any already on the supplied builder, so both
     * logging interceptors act before ApiKeyInterceptor.
     */
    fun buildOkHttpClient(
        builder: OkHttpClient.Builder,
        callLoggingInterceptor: HarInterceptor,
        forbiddenApiInterceptor: StatusCodeLoggingInterceptor,
        experienceFeedbackApiEnvironment: ExperienceFeedbackApiEnvironment,
    ): OkHttpClient =
        builder
            .addInterceptor(callLoggingInterceptor)
            .addInterceptor(forbiddenApiInterceptor)
            .addInterceptor(ApiKeyInterceptor(experienceFeedbackApiEnvironment))
            .build()

    fun createRetrofit(
        okHttpClient: OkHttpClient,
        experienceFeedbackApiEnvironment: ExperienceFeedbackApiEnvironment,
    ): Retrofit =
        Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(JsonConfig.instance.converter)
            .baseUrl(experienceFeedbackApiEnvironment.baseUrl)
            .build()
}
