/*
 * Builds the HTTP stack for the collect code service once for the whole app. It chooses the
 * environment from the stored global API state. It then builds an OkHttp client with logging and
 * API-key interceptors, and a Retrofit with the JSON converter and the environment's base URL. The
 * BelongsTo(COLLECT_CODE) qualifier keeps this client and Retrofit apart from the app's other
 * ones. Because everything is a singleton, the environment stays fixed while the process runs.
 */
package com.zendeno.sysalor.api

import com.zendeno.api.GlobalApiState
import com.zendeno.common.network.interceptor.CallLoggingInterceptor
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import com.zendeno.net.utils.apikey.ApiKeyInterceptor
import com.zendeno.preferences.CommonPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Client and Retrofit for the collect code permission API (SysaLorApiService).
 */
@Module
@InstallIn(SingletonComponent::class)
object SysaLorApiModule {

    /**
     * The when has no else branch, so a new GlobalApiState case must be mapped here before the
     * code compiles.
     */
    @Singleton
    @Provides
    fun provideSysaLorEnvironment(commonPreferences: CommonPreferences): SysaLorApiEnvironment =
        when (commonPreferences.globalApiState) {
            GlobalApiState.PROD -> SysaLorApiEnvironment.PROD
            GlobalApiState.AT -> SysaLorApiEnvironment.AT
        }

    /**
     * Interceptors run in the order they are added, so the call is logged before the API-key
     * interceptor handles it.
     */
    @Singleton
    @Provides
    @BelongsTo(QualifiedModule.COLLECT_CODE)
    fun provideSysaLorOkHttpClient(
        okHttpClientBuilder: OkHttpClient.Builder,
        callLoggingInterceptor: CallLoggingInterceptor,
        sysaLorApiEnvironment: SysaLorApiEnvironment,
    ): OkHttpClient =
        okHttpClientBuilder
            .addInterceptor(callLoggingInterceptor)
            .addInterceptor(ApiKeyInterceptor(sysaLorApiEnvironment))
            .build()

    /**
     * The base URL ends in "collectcode/", so relative service paths resolve below it. A service
     * path with a leading slash would resolve from the host root and drop that prefix.
     */
    @Singleton
    @Provides
    @BelongsTo(QualifiedModule.COLLECT_CODE)
    fun provideSysaLorRetrofit(
        @BelongsTo(QualifiedModule.COLLECT_CODE) okHttpClient: OkHttpClient,
        sysaLorApiEnvironment: SysaLorApiEnvironment,
    ): Retrofit =
        Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(JsonConverterFactory.INSTANCE)
            .baseUrl(sysaLorApiEnvironment.baseUrl)
            .build()
}
