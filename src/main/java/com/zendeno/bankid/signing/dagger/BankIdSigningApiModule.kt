/*
 * Builds the step-up API's OkHttp client and Retrofit as singletons under BankIdSigningQualifier,
 * so they stay apart from other clients in the graph. The stage is read from CommonPreferences
 * into a singleton environment, which gives both the Retrofit base URL and the API key
 * interceptor's environment.
 */
package com.zendeno.bankid.signing.dagger

import com.zendeno.api.GlobalApiState
import com.zendeno.common.network.interceptor.CallLoggingInterceptor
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
 * Client and Retrofit of the step-up instructions API, called with the IAM token
 * (BankIdSigningSybeTraApiService).
 */
@InstallIn(SingletonComponent::class)
@Module
object BankIdSigningApiModule {

    /**
     * Only GlobalApiState.AT selects AT; every other state maps to PROD. As a singleton it is read
     * once per process, so a stage changed later does not reach this client.
     */
    @Singleton
    @Provides
    fun provideBankIdSigningEnvironment(preferences: CommonPreferences): BankIdSigningSybeTraApiEnvironment =
        if (preferences.globalApiState == GlobalApiState.AT) BankIdSigningSybeTraApiEnvironment.AT else BankIdSigningSybeTraApiEnvironment.PROD

    /**
     * Interceptors run in the order added, so call logging wraps the access token and API key
     * interceptors. OkHttp calls the authenticator on a 401 response to build a retried request.
     */
    @Singleton
    @Provides
    @BankIdSigningQualifier
    fun provideBankIdSigningSybeTraOkHttpClient(
        builder: OkHttpClient.Builder,
        accessTokenInterceptor: IamAccessTokenInterceptor,
        authenticator: IamAuthenticator,
        callLoggingInterceptor: CallLoggingInterceptor,
        environment: BankIdSigningSybeTraApiEnvironment,
    ): OkHttpClient = builder
        .addInterceptor(callLoggingInterceptor)
        .addInterceptor(accessTokenInterceptor)
        .addInterceptor(ApiKeyInterceptor(environment))
        .authenticator(authenticator)
        .build()

    @Singleton
    @Provides
    @BankIdSigningQualifier
    fun provideBankIdSigningSybeTraRetrofit(
        @BankIdSigningQualifier client: OkHttpClient,
        environment: BankIdSigningSybeTraApiEnvironment,
    ): Retrofit = Retrofit.Builder()
        .client(client)
        .addConverterFactory(JsonConverterFactory.INSTANCE)
        .baseUrl(environment.baseUrl)
        .build()
}
