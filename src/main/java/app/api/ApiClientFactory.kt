/*
 * Builds the HTTP stack for one API location. The stored stage is mapped to a LocationType, which
 * gives the API key interceptor its input and gives Retrofit its base URL.
 */
package app.api

import app.cache2.HarInterceptor
import app.config.environment.EnvironmentConfig
import app.config4.ApiStage
import app.iam.AuthInterceptor
import app.network.config.ApiKeyInterceptor
import app.settings3.SettingsStore
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import serializers.JsonConfig

object ApiClientFactory {
    fun toEnvironment(commonPreferences: SettingsStore): LocationType {
        // The when has no else branch, so each new ApiStage value needs its own mapping here.
        val env = commonPreferences.paymentMethod
        return when (env) {
            ApiStage.AT -> LocationType.AT
            ApiStage.PROD -> LocationType.PROD
        }
    }

    /**
     * Interceptors run in the order they are added, so logging sees each call first; the
     * authenticator is only consulted on an authentication challenge such as a 401.
     */
    fun buildHttpClient(
        builder: OkHttpClient.Builder,
        iamAccessTokenInterceptor: AuthInterceptor,
        iamAuthenticator: EnvironmentConfig,
        callLoggingInterceptor: HarInterceptor,
        bankIdSigningSybeTraApiEnvironment: LocationType,
    ): OkHttpClient = builder
        .addInterceptor(callLoggingInterceptor)
        .addInterceptor(iamAccessTokenInterceptor)
        .addInterceptor(ApiKeyInterceptor(bankIdSigningSybeTraApiEnvironment))
        .authenticator(iamAuthenticator)
        .build()

    /**
     * Passing false to validateEagerly defers checking each service method until its first call.
     */
    fun createRetrofit(
        okHttpClient: OkHttpClient,
        bankIdSigningSybeTraApiEnvironment: LocationType
    ): Retrofit =
        Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(bankIdSigningSybeTraApiEnvironment.baseUrl)
            .validateEagerly(false)
            .addConverterFactory(JsonConfig.converter)
            .build()
}
