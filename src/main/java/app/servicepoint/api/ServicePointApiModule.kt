/*
 * Builds the network stack for Service Point calls: the stage setting picks an environment, which
 * supplies the API key interceptor and the Retrofit base URL.
 */
package app.servicepoint.api

import app.cache2.HarInterceptor
import app.config.environment.StatusCodeLoggingInterceptor
import app.config4.ApiStage
import app.network.config.ApiKeyInterceptor
import app.settings3.SettingsStore
import serializers.JsonConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * This module contains Retrofit configuration for Service Point network requests.
 */
object ServicePointApiModule {

    fun resolveApiEnvironment(commonPreferences: SettingsStore): ServicePointApiEnvironment {
        // With no else branch, this when compiles only while AT and PROD cover every ApiStage, so
        // any new stage must be mapped here.
        return when (commonPreferences.paymentMethod) {
            ApiStage.AT -> ServicePointApiEnvironment.AT
            ApiStage.PROD -> ServicePointApiEnvironment.PROD
        }
    }

    fun buildOkHttpClient(
        builder: OkHttpClient.Builder,
        callLoggingInterceptor: HarInterceptor,
        forbiddenApiInterceptor: StatusCodeLoggingInterceptor,
        validToServicePointApiEnvironment: ServicePointApiEnvironment
    ): OkHttpClient {
        return builder
            .addInterceptor(callLoggingInterceptor)
            .addInterceptor(forbiddenApiInterceptor)
            .addInterceptor(ApiKeyInterceptor(validToServicePointApiEnvironment))
            .build()
    }

    fun createRetrofit(okHttpClient: OkHttpClient, validToServicePointApiEnvironment: ServicePointApiEnvironment): Retrofit {
        // Retrofit rejects a base URL whose path does not end in a slash; with eager validation
        // off, service interface methods are checked on first use.
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(validToServicePointApiEnvironment.baseUrl)
            .validateEagerly(false)
            .addConverterFactory(JsonConfig.instance.converter)
            .build()
    }
}
