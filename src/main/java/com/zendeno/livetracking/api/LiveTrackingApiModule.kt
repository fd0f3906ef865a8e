/*
 * Provides the live tracking stage, its OkHttpClient and its Retrofit as singletons. The stage
 * follows the global API state in preferences, and the Retrofit uses the qualified client, the
 * stage's base URL and the JSON converter.
 */
package com.zendeno.livetracking.api

import com.zendeno.api.GlobalApiState
import com.zendeno.common.network.interceptor.CallLoggingInterceptor
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import com.zendeno.iam.api.IamAccessTokenInterceptor
import com.zendeno.net.IamAuthenticator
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
 * Client and Retrofit for the live tracking API (LiveTrackingApiService), called with the IAM token.
 */
@Module
@InstallIn(SingletonComponent::class)
object LiveTrackingApiModule {

    /**
     * As a singleton, the stage is read once; a later change of globalApiState does not change the
     * stage already provided.
     */
    @Singleton
    @Provides
    fun provideEnvironment(preferences: CommonPreferences): LiveTrackingApiEnvironment =
        when (preferences.globalApiState) {
            GlobalApiState.PROD -> LiveTrackingApiEnvironment.PROD
            GlobalApiState.AT -> LiveTrackingApiEnvironment.AT
        }

    /**
     * Interceptors run in the order they are added, so call logging sees each request before the
     * IAM token interceptor does. The authenticator is consulted when a response asks for
     * authentication.
     */
    @Singleton
    @Provides
    @BelongsTo(QualifiedModule.LIVETRACKING)
    fun provideOkHttpClient(
        builder: OkHttpClient.Builder,
        interceptor: IamAccessTokenInterceptor,
        authenticator: IamAuthenticator,
        callLoggingInterceptor: CallLoggingInterceptor,
        environment: LiveTrackingApiEnvironment,
    ): OkHttpClient =
        builder
            .addInterceptor(callLoggingInterceptor)
            .addInterceptor(interceptor)
            .authenticator(authenticator)
            .build()

    /**
     * The qualifier on client picks the client above rather than another OkHttpClient binding.
     */
    @Singleton
    @Provides
    @BelongsTo(QualifiedModule.LIVETRACKING)
    fun provideRetrofit(
        @BelongsTo(QualifiedModule.LIVETRACKING) client: OkHttpClient,
        environment: LiveTrackingApiEnvironment,
    ): Retrofit =
        Retrofit.Builder()
            .client(client)
            .addConverterFactory(JsonConverterFactory.INSTANCE)
            .baseUrl(environment.baseUrl)
            .build()
}
