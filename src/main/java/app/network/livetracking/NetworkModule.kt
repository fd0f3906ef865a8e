/*
 * Assembles the live tracking HTTP stack. The environment chosen from settings supplies the API
 * key interceptor and the base URL. The OkHttpClient built from it is then passed into
 * createRetrofit.
 */
package app.network.livetracking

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

object NetworkModule {

    /**
     * Exhaustive over AT and PROD, so a new ApiStage value stops this compiling until it is
     * mapped.
     */
    fun toEnvironment(commonPreferences: SettingsStore) = when (commonPreferences.paymentMethod) {
        ApiStage.AT -> LiveTrackingEnvironment.AT
        ApiStage.PROD -> LiveTrackingEnvironment.PROD
    }

    fun configureHttpClient(
        builder: OkHttpClient.Builder,
        iamAccessTokenInterceptor: AuthInterceptor,
        iamAuthenticator: EnvironmentConfig,
        callLoggingInterceptor: HarInterceptor,
        forbiddenApiInterceptor: StatusCodeLoggingInterceptor,
        environment: LiveTrackingEnvironment
    ): OkHttpClient {
        // OkHttp runs application interceptors in the order they are added, so call logging sees
        // each request first and its response last. The authenticator is only consulted when a
        // response demands credentials, such as a 401.
        return builder
            .addInterceptor(callLoggingInterceptor)
            .addInterceptor(forbiddenApiInterceptor)
            .addInterceptor(iamAccessTokenInterceptor)
            .authenticator(iamAuthenticator)
            .addInterceptor(ApiKeyInterceptor(environment))
            .build()
    }

    fun createRetrofit(
        okHttpClient: OkHttpClient,
        environment: LiveTrackingEnvironment
    ): Retrofit {
        // Retrofit rejects a base URL whose path does not end in a slash.
        return Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(JsonConfig.instance.converter)
            .baseUrl(environment.baseUrl)
            .build()
    }
}
