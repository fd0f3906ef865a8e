/*
 * Builds the network stack for the parcel API. environmentFor picks a stage from stored settings.
 * buildOkHttpClient wraps the given builder with logging, status-code, access-token and API-key
 * interceptors plus an authenticator. buildRetrofit points Retrofit at that stage's base URL.
 * Passing one environment value to both builders keeps the API key and base URL on the same stage.
 */
package app.push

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

object ApiModule {

    /**
     * Only ApiStage.AT selects the AT environment; every other stored value falls back to PROD.
     */
    fun environmentFor(commonPreferences: SettingsStore): ParcelApiEnvironment = when (commonPreferences.paymentMethod) {
        ApiStage.AT -> ParcelApiEnvironment.AT
        else -> ParcelApiEnvironment.PROD
    }

    /**
     * OkHttp runs application interceptors in the order added, so call logging sees each request
     * before the others. The authenticator is consulted on 401 responses.
     */
    fun buildOkHttpClient(
        builder: OkHttpClient.Builder,
        iamAccessTokenInterceptor: AuthInterceptor,
        iamAuthenticator: EnvironmentConfig,
        callLoggingInterceptor: HarInterceptor,
        forbiddenApiInterceptor: StatusCodeLoggingInterceptor,
        pushNotificationApiEnvironment: ParcelApiEnvironment,
    ) = builder
        .addInterceptor(callLoggingInterceptor)
        .addInterceptor(forbiddenApiInterceptor)
        .addInterceptor(iamAccessTokenInterceptor)
        .addInterceptor(ApiKeyInterceptor(pushNotificationApiEnvironment))
        .authenticator(iamAuthenticator)
        .build()

    fun buildRetrofit(
        okHttpClient: OkHttpClient,
        pushNotificationApiEnvironment: ParcelApiEnvironment,
    ): Retrofit = Retrofit.Builder()
        .client(okHttpClient)
        .addConverterFactory(JsonConfig.converter)
        .baseUrl(pushNotificationApiEnvironment.baseUrl)
        .build()
}
