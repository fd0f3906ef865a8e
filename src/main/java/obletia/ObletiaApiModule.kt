/*
 * Picks an API environment from stored settings, then builds an OkHttp client and a Retrofit
 * instance for the Obletia API. The environment feeds both the API key interceptor and the base
 * URL.
 */
package obletia

import app.cache2.HarInterceptor
import app.config.environment.EnvironmentConfig
import app.config.environment.StatusCodeLoggingInterceptor
import app.config4.ApiStage
import app.iam.AuthInterceptor
import app.network.config.ApiKeyInterceptor
import app.parcel.api.ApiEnvironment
import app.settings3.SettingsStore
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import serializers.JsonConfig

object ObletiaApiModule {

    /**
     * Only the AT stage maps to AT; every other stage falls back to PROD.
     */
    fun resolveEnvironment(commonPreferences: SettingsStore): ApiEnvironment {
        return when (commonPreferences.getPaymentMethod()) {
            ApiStage.AT -> ApiEnvironment.AT
            else -> ApiEnvironment.PROD
        }
    }

    fun buildHttpClient(
        builder: OkHttpClient.Builder,
        iamAccessTokenInterceptor: AuthInterceptor,
        iamAuthenticator: EnvironmentConfig,
        callLoggingInterceptor: HarInterceptor,
        forbiddenApiInterceptor: StatusCodeLoggingInterceptor,
        obletiaApiEnvironment: ApiEnvironment
    ): OkHttpClient {
        // OkHttp runs application interceptors in the order they are added. Requests therefore
        // pass logging first, then status-code handling, then the token, then the API key. The
        // authenticator is consulted on 401 responses.
        return builder
            .addInterceptor(callLoggingInterceptor)
            .addInterceptor(forbiddenApiInterceptor)
            .addInterceptor(iamAccessTokenInterceptor)
            .addInterceptor(ApiKeyInterceptor(obletiaApiEnvironment))
            .authenticator(iamAuthenticator)
            .build()
    }

    fun buildRetrofit(okHttpClient: OkHttpClient, obletiaApiEnvironment: ApiEnvironment): Retrofit {
        return Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(JsonConfig.instance.converter)
            .baseUrl(obletiaApiEnvironment.baseUrl)
            .build()
    }
}
