/*
 * Provides, as Hilt singletons, the stage, the authenticated OkHttp client and the Retrofit
 * instance for the recipient instructions API, tagged with the IAM_RECIPIENT_INSTRUCTIONS
 * qualifier. The stage is chosen from the global API state preference. It then feeds both the
 * client's API key interceptor and Retrofit's base URL.
 */
package com.zendeno.sybetra.api

import com.zendeno.api.GlobalApiState
import com.zendeno.common.network.interceptor.CallLoggingInterceptor
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import com.zendeno.iam.api.IamAccessTokenInterceptor
import com.zendeno.net.IamAuthenticator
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
 * Client and Retrofit for the recipient instructions API called with the IAM token
 * (IamSybeTraApiService).
 */
@InstallIn(SingletonComponent::class)
@Module
object IamSybeTraModule {

    /**
     * Any global API state other than AT falls back to PROD.
     */
    @Singleton
    @Provides
    fun provideApiEnvironment(preferences: CommonPreferences): IamSybeTraApiEnvironment {
        // Because this is a singleton, the preference is read once, and changing it later does not
        // change the stage of clients already built from it.
        return if (preferences.globalApiState == GlobalApiState.AT) {
            IamSybeTraApiEnvironment.AT
        } else {
            IamSybeTraApiEnvironment.PROD
        }
    }

    @Singleton
    @Provides
    @BelongsTo(QualifiedModule.IAM_RECIPIENT_INSTRUCTIONS)
    fun provideSybeTraOkHttpClient(
        builder: OkHttpClient.Builder,
        accessTokenInterceptor: IamAccessTokenInterceptor,
        authenticator: IamAuthenticator,
        callLoggingInterceptor: CallLoggingInterceptor,
        environment: IamSybeTraApiEnvironment,
    ): OkHttpClient {
        // Interceptors run in the order they are added, so each call is logged before the access
        // token and the API key are attached. OkHttp consults the authenticator when a response
        // asks for authentication, such as a 401.
        return builder
            .addInterceptor(callLoggingInterceptor)
            .addInterceptor(accessTokenInterceptor)
            .addInterceptor(ApiKeyInterceptor(environment))
            .authenticator(authenticator)
            .build()
    }

    /**
     * Base URL and API key interceptor use the same environment, so requests never reach one stage
     * with another stage's key.
     */
    @Singleton
    @Provides
    @BelongsTo(QualifiedModule.IAM_RECIPIENT_INSTRUCTIONS)
    fun provideSybeTraRetrofit(
        @BelongsTo(QualifiedModule.IAM_RECIPIENT_INSTRUCTIONS) client: OkHttpClient,
        environment: IamSybeTraApiEnvironment,
    ): Retrofit {
        // Retrofit requires the base URL to end with a slash, so that relative paths such as
        // instructions resolve beneath it.
        return Retrofit.Builder()
            .client(client)
            .addConverterFactory(JsonConverterFactory.INSTANCE)
            .baseUrl(environment.baseUrl)
            .build()
    }
}
