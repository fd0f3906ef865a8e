/*
 * Provides the Dagger bindings for the flex API. GlobalApiState together with the new flex feature
 * setting chooses a FlexApiEnvironment, and GlobalApiState alone chooses the
 * FlexAuthApiEnvironment. The FLEX-qualified OkHttpClient runs logging, header and token
 * interceptors and feeds the FLEX-qualified Retrofit, which is aimed at the chosen environment's
 * base URL. Every binding is a singleton, so each is resolved once per SingletonComponent and
 * later changes to the preference or stage do not reach the instances already built.
 */
package com.zendeno.flex.network.apiservice

import com.zendeno.api.GlobalApiState
import com.zendeno.common.network.interceptor.CallLoggingInterceptor
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import com.zendeno.flex.network.interceptors.FlexApiAuthInterceptor
import com.zendeno.flex.network.interceptors.FlexApiInterceptor
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import com.zendeno.preferences.CommonPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Client and Retrofit for the delivery change (flex) API (FlexApiService).
 */
@Module
@InstallIn(SingletonComponent::class)
object FlexNetworkModule {

    /**
     * The stage decides AT or PROD; the new flex feature setting picks the new-feature variant
     * within that stage.
     */
    @Singleton
    @Provides
    @JvmName("provideFlexApiEnvironment\$network_release")
    internal fun provideFlexApiEnvironment(
        preferences: CommonPreferences,
        globalApiState: GlobalApiState,
    ): FlexApiEnvironment = when (globalApiState) {
        // Example: AT with the feature on gives AT_NEW_FEATURE, which has the same base URL as AT
        // but apiVersion 2.
        GlobalApiState.AT -> if (preferences.isNewFlexFeatureEnabled) FlexApiEnvironment.AT_NEW_FEATURE else FlexApiEnvironment.AT
        GlobalApiState.PROD -> if (preferences.isNewFlexFeatureEnabled) FlexApiEnvironment.PROD_NEW_FEATURE else FlexApiEnvironment.PROD
    }

    /**
     * Only the stage matters here, because the auth service has no new-feature variant; AT maps to
     * AT and PROD maps to PROD.
     */
    @Singleton
    @Provides
    @JvmName("provideFlexAuthApiEnvironment\$network_release")
    internal fun provideFlexAuthApiEnvironment(globalApiState: GlobalApiState): FlexAuthApiEnvironment =
        when (globalApiState) {
            GlobalApiState.AT -> FlexAuthApiEnvironment.AT
            GlobalApiState.PROD -> FlexAuthApiEnvironment.PROD
        }

    /**
     * Call logging comes first, so it sees each call before the header and token interceptors
     * change it.
     */
    @Singleton
    @Provides
    @BelongsTo(QualifiedModule.FLEX)
    @JvmName("provideFlexOkHttpClient")
    internal fun provideFlexOkHttpClient(
        okHttpClientBuilder: OkHttpClient.Builder,
        apiInterceptor: FlexApiInterceptor,
        apiAuthInterceptor: FlexApiAuthInterceptor,
        callLoggingInterceptor: CallLoggingInterceptor,
    ): OkHttpClient =
        okHttpClientBuilder
            .addInterceptor(callLoggingInterceptor)
            .addInterceptor(apiInterceptor)
            .addInterceptor(apiAuthInterceptor)
            .build()

    /**
     * The base URL comes only from FlexApiEnvironment, and each of its values ends in "/", which
     * Retrofit requires of a base URL. Relative endpoint paths resolve under "api/".
     */
    @Singleton
    @Provides
    @BelongsTo(QualifiedModule.FLEX)
    fun provideFlexRetrofit(
        @BelongsTo(QualifiedModule.FLEX) okHttpClient: OkHttpClient,
        apiEnvironment: FlexApiEnvironment,
    ): Retrofit =
        Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(JsonConverterFactory.INSTANCE)
            .baseUrl(apiEnvironment.baseUrl)
            .build()
}
