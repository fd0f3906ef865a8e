/*
 * Builds the HTTP stack for the relocation target service once per activity-retained component. It
 * chooses the environment from the stored global API state. It then builds an OkHttp client with
 * logging and API-key interceptors, and a Retrofit that uses that client, the JSON converter and
 * the environment's base URL. Each object is created once per retained component, so a change to
 * globalApiState only takes effect in a new one.
 */
package com.zendeno.sydatix.relocate.dagger

import com.zendeno.api.GlobalApiState
import com.zendeno.common.network.interceptor.CallLoggingInterceptor
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import com.zendeno.net.utils.apikey.ApiKeyInterceptor
import com.zendeno.preferences.CommonPreferences
import com.zendeno.sydatix.relocate.network.ValidToServicePointQualifier
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.scopes.ActivityRetainedScoped
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Client and Retrofit of the relocate flow's ValidToServicePointApiService, kept for the length of
 * the flow (activity retained), under ValidToServicePointQualifier.
 */
@Module
@InstallIn(ActivityRetainedComponent::class)
object ValidToServicePointModule {

    /**
     * The when has no else branch, so any new GlobalApiState case will not compile until it is
     * mapped to an environment here.
     */
    @ActivityRetainedScoped
    @Provides
    fun provideValidToServicePointEnvironment(preferences: CommonPreferences): ValidToServicePointApiEnvironment =
        when (preferences.globalApiState) {
            GlobalApiState.PROD -> ValidToServicePointApiEnvironment.PROD
            GlobalApiState.AT -> ValidToServicePointApiEnvironment.AT
        }

    /**
     * Application interceptors run in the order they are added, so CallLoggingInterceptor runs
     * before ApiKeyInterceptor on each request.
     */
    @ActivityRetainedScoped
    @Provides
    @ValidToServicePointQualifier
    fun provideValidToServicePointOkHttpClient(
        builder: OkHttpClient.Builder,
        interceptor: CallLoggingInterceptor,
        environment: ValidToServicePointApiEnvironment,
    ): OkHttpClient =
        builder
            .addInterceptor(interceptor)
            .addInterceptor(ApiKeyInterceptor(environment))
            .build()

    /**
     * The qualifier on the client parameter picks the client above rather than another
     * OkHttpClient binding. Retrofit rejects a base URL that does not end in a slash, and both
     * environments end in one.
     */
    @ActivityRetainedScoped
    @Provides
    @ValidToServicePointQualifier
    fun provideValidToServicePointRetrofit(
        @ValidToServicePointQualifier client: OkHttpClient,
        environment: ValidToServicePointApiEnvironment,
    ): Retrofit =
        Retrofit.Builder()
            .client(client)
            .addConverterFactory(JsonConverterFactory.INSTANCE)
            .baseUrl(environment.baseUrl)
            .build()
}
