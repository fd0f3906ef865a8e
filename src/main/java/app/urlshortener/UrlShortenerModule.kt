/*
 * Builds the shortener's Retrofit instance and picks its environment from the stored stage. The
 * given OkHttpClient.Builder is changed in place, so the interceptors and authenticator stay on it
 * afterwards.
 */
package app.urlshortener

import app.cache2.HarInterceptor
import app.config.environment.EnvironmentConfig
import app.config.environment.StatusCodeLoggingInterceptor
import app.config4.ApiStage
import app.iam.AuthInterceptor
import app.network.config.ApiKeyInterceptor
import app.settings3.SettingsStore
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import serializers.JsonConfig

object UrlShortenerModule {

    /**
     * Application interceptors run in the order added: call logging sees the request before the
     * API key and access token are attached, and sees the response last.
     */
    fun buildRetrofit(
        builder: OkHttpClient.Builder,
        urlShortenerApiEnvironment: UrlShortenerApiEnvironment,
        iamAccessTokenInterceptor: AuthInterceptor,
        iamAuthenticator: EnvironmentConfig,
        callLoggingInterceptor: HarInterceptor,
        forbiddenApiInterceptor: StatusCodeLoggingInterceptor
    ): Retrofit = Retrofit.Builder()
        .client(
            builder
                .addInterceptor(callLoggingInterceptor)
                .addInterceptor(forbiddenApiInterceptor)
                .addInterceptor(ApiKeyInterceptor(urlShortenerApiEnvironment))
                .addInterceptor(iamAccessTokenInterceptor)
                .authenticator(iamAuthenticator)
                .build(),
        )
        .addConverterFactory(JsonConfig.instance.converter)
        .baseUrl(urlShortenerApiEnvironment.baseUrl)
        .build()

    fun resolveEnvironment(commonPreferences: SettingsStore): UrlShortenerApiEnvironment {
        // The when has no else, so it must cover every ApiStage; a new stage will not compile
        // until it is mapped here.
        return when (commonPreferences.getPaymentMethod()) {
            ApiStage.PROD -> UrlShortenerApiEnvironment.PROD
            ApiStage.AT -> UrlShortenerApiEnvironment.AT
        }
    }
}
