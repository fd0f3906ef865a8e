/*
 * Builds the network stack for the API by choosing an environment from the API stage and a
 * settings flag, wrapping an OkHttp client in interceptors, and creating Retrofit on top of both.
 * The client and the environment must exist before createRetrofit is called, because the base URL
 * comes from the chosen environment.
 */
package apiservice

import app.cache2.HarInterceptor
import app.config.environment.StatusCodeLoggingInterceptor
import app.config4.ApiStage
import app.settings3.SettingsStore
import flex.interceptor.ApiHeaderInterceptor
import flex.interceptor.BearerTokenInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import serializers.JsonConfig

object FlexApiModule {
    fun resolveEnvironment(
        commonPreferences: SettingsStore,
        globalApiState: ApiStage
    ): FlexApiEnvironment = when (globalApiState) {
        // The biometric flag selects the new-feature variant of each stage; for example, AT with
        // the flag set gives AT_NEW_FEATURE.
        ApiStage.AT -> if (commonPreferences.isBiometricEnabled) FlexApiEnvironment.AT_NEW_FEATURE else FlexApiEnvironment.AT
        ApiStage.PROD -> if (commonPreferences.isBiometricEnabled) FlexApiEnvironment.PROD_NEW_FEATURE else FlexApiEnvironment.PROD
    }

    fun resolveBaseEnvironment(
        globalApiState: ApiStage
    ): AuthEnvironment = when (globalApiState) {
        ApiStage.AT -> AuthEnvironment.AT
        ApiStage.PROD -> AuthEnvironment.PROD
    }

    fun addInterceptors(
        builder: OkHttpClient.Builder,
        flexApiInterceptor: ApiHeaderInterceptor,
        flexApiAuthInterceptor: BearerTokenInterceptor,
        callLoggingInterceptor: HarInterceptor,
        forbiddenApiInterceptor: StatusCodeLoggingInterceptor
    ): OkHttpClient =
        builder
            .addInterceptor(callLoggingInterceptor)
            .addInterceptor(forbiddenApiInterceptor)
            .addInterceptor(flexApiInterceptor)
            .addInterceptor(flexApiAuthInterceptor).build()

    fun createRetrofit(okHttpClient: OkHttpClient, flexApiEnvironment: FlexApiEnvironment): Retrofit =
        Retrofit
            .Builder()
            .client(okHttpClient)
            .addConverterFactory(JsonConfig.instance.converter)
            .baseUrl(flexApiEnvironment.baseUrl)
            .build()
}
