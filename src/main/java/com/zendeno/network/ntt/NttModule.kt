/*
 * Builds the NTT API's Retrofit as singletons: the stage follows CommonPreferences' global API
 * state, the client adds call logging and the API key interceptor to the injected builder, and the
 * Retrofit uses that client, the JSON converter and the stage's base URL.
 */
package com.zendeno.network.ntt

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
 * Client and Retrofit for the NTT track-and-trace API (NttApiService).
 */
@Module
@InstallIn(SingletonComponent::class)
object NttModule {

    /**
     * Fixed for the process, so the stage chosen at first use stays until the singleton component
     * is rebuilt.
     */
    @Singleton
    @Provides
    fun provideNttApiEnvironment(preferences: CommonPreferences): NttApiEnvironment =
        when (preferences.globalApiState) {
            // With no else branch, every GlobalApiState case needs its own mapping for this to
            // compile.
            GlobalApiState.PROD -> NttApiEnvironment.PROD
            GlobalApiState.AT -> NttApiEnvironment.AT
        }

    /**
     * Call logging comes before the API key interceptor, so logged calls never show the key.
     */
    @Singleton
    @Provides
    @BelongsTo(QualifiedModule.NTT)
    fun provideNttApiOkHttpClient(
        builder: OkHttpClient.Builder,
        interceptor: CallLoggingInterceptor,
        environment: NttApiEnvironment,
    ): OkHttpClient =
        builder
            .addInterceptor(interceptor)
            .addInterceptor(ApiKeyInterceptor(environment))
            .build()

    /**
     * The NTT qualifier makes this Retrofit get the client built above, not another API's.
     */
    @Singleton
    @Provides
    @BelongsTo(QualifiedModule.NTT)
    fun provideNttApiRetrofit(
        @BelongsTo(QualifiedModule.NTT) client: OkHttpClient,
        environment: NttApiEnvironment,
    ): Retrofit =
        Retrofit.Builder()
            .client(client)
            .addConverterFactory(JsonConverterFactory.INSTANCE)
            .baseUrl(environment.baseUrl)
            .build()
}
