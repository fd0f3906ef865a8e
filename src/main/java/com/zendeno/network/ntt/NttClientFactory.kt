/*
 * Builds the HTTP stack for the tracking API. resolveEnvironment maps the stored stage to an
 * ApiEnvironment, buildOkHttpClient adds three interceptors to a caller-supplied builder, and
 * createRetrofit wraps that client with the shared JSON converter and the environment's base URL.
 * Pass the same environment to both build methods so the key interceptor and the base URL match.
 */
package com.zendeno.network.ntt

import app.network.config.ApiKeyInterceptor
import app.config4.ApiStage
import app.config.environment.StatusCodeLoggingInterceptor
import app.cache2.HarInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import serializers.JsonConfig
import app.settings3.SettingsStore

internal object NttClientFactory {

    /**
     * The when has no else branch, so each ApiStage value must be mapped here for it to compile.
     */
    fun resolveEnvironment(commonPreferences: SettingsStore): ApiEnvironment =
        when (commonPreferences.paymentMethod) {
            ApiStage.PROD -> ApiEnvironment.PROD
            ApiStage.AT -> ApiEnvironment.AT
        }

    fun buildOkHttpClient(
        builder: OkHttpClient.Builder,
        callLoggingInterceptor: HarInterceptor,
        forbiddenApiInterceptor: StatusCodeLoggingInterceptor,
        nttApiEnvironment: ApiEnvironment,
    ): OkHttpClient = builder
        .addInterceptor(callLoggingInterceptor)
        .addInterceptor(forbiddenApiInterceptor)
        .addInterceptor(ApiKeyInterceptor(apiEnvironment = nttApiEnvironment))
        .build()

    fun createRetrofit(okHttpClient: OkHttpClient, nttApiEnvironment: ApiEnvironment): Retrofit =
        Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(JsonConfig.instance.converter)
            .baseUrl(nttApiEnvironment.baseUrl)
            .build()
}
