/*
 * Builds the HTTP stack for the recipient API. It picks an environment from the stored stage
 * setting and builds an OkHttp client with logging, status-code, token and API-key interceptors
 * plus an authenticator. It then wraps that client in Retrofit with the shared JSON converter and
 * the environment's base URL. Callers resolve the environment first and pass the same value to
 * both builder functions.
 */
package sybetra

import app.cache2.HarInterceptor
import app.config4.ApiStage
import app.config.environment.EnvironmentConfig
import app.config.environment.StatusCodeLoggingInterceptor
import app.iam.AuthInterceptor
import app.network.config.ApiKeyInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import serializers.JsonConfig
import app.settings3.SettingsStore

internal object SybeTraModule {

    /**
     * Each ApiStage value maps to the environment of the same name.
     */
    fun toEnvironment(commonPreferences: SettingsStore): RecipientApiEnvironment = when (commonPreferences.paymentMethod) {
            ApiStage.AT -> RecipientApiEnvironment.AT
            ApiStage.PROD -> RecipientApiEnvironment.PROD
    }

    /**
     * Interceptors run in the order added, so call logging sees each request before the later
     * interceptors act on it. OkHttp asks the authenticator for a new request when a response is
     * 401.
     */
    fun buildHttpClient(
        builder: OkHttpClient.Builder,
        iamAccessTokenInterceptor: AuthInterceptor,
        iamAuthenticator: EnvironmentConfig,
        callLoggingInterceptor: HarInterceptor,
        forbiddenApiInterceptor: StatusCodeLoggingInterceptor,
        sybeTraApiEnvironment: RecipientApiEnvironment
    ): OkHttpClient = builder
        .addInterceptor(callLoggingInterceptor)
        .addInterceptor(forbiddenApiInterceptor)
        .addInterceptor(iamAccessTokenInterceptor)
        .addInterceptor(ApiKeyInterceptor(sybeTraApiEnvironment))
        .authenticator(iamAuthenticator)
        .build()

    /**
     * Retrofit needs the base URL to end with a slash, or building throws.
     */
    fun createRetrofit(
        okHttpClient: OkHttpClient,
        sybeTraApiEnvironment: RecipientApiEnvironment
    ): Retrofit = Retrofit.Builder()
        .client(okHttpClient)
        .addConverterFactory(JsonConfig.converter)
        .baseUrl(sybeTraApiEnvironment.baseUrl)
        .build()
}
