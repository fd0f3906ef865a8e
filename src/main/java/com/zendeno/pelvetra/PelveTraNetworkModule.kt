/*
 * Builds the LUK_IMAGE-qualified chain that the service injects. GlobalApiState picks a
 * PelveTraApiEnvironment. The shared OkHttp builder gets the logging and IAM token interceptors
 * plus the IAM authenticator. Retrofit combines that client with the environment's base URL and a
 * JSON converter. The qualifier keeps this client and this Retrofit apart from other instances of
 * the same types.
 */
package com.zendeno.pelvetra

import com.zendeno.api.GlobalApiState
import com.zendeno.common.network.interceptor.CallLoggingInterceptor
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import com.zendeno.iam.api.IamAccessTokenInterceptor
import com.zendeno.net.IamAuthenticator
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Client and Retrofit for the delivery photo API (PelveTraApiService), called with the IAM token.
 */
@Module
@InstallIn(SingletonComponent::class)
object PelveTraNetworkModule {

    @Singleton
    @Provides
    @JvmName("provideApiEnvironment\$pelvetra_release")
    internal fun provideApiEnvironment(globalApiState: GlobalApiState): PelveTraApiEnvironment =
        when (globalApiState) {
            // The when has no else branch, so adding a GlobalApiState value stops compilation
            // until it is mapped here.
            GlobalApiState.PROD -> PelveTraApiEnvironment.PROD
            GlobalApiState.AT -> PelveTraApiEnvironment.AT
        }

    /**
     * Application interceptors run in the order they are added, so the logging interceptor sees
     * each request before the token is attached; OkHttp calls the authenticator on a 401 response.
     */
    @Singleton
    @Provides
    @BelongsTo(QualifiedModule.LUK_IMAGE)
    fun provideOkHttpClient(
        builder: OkHttpClient.Builder,
        accessTokenInterceptor: IamAccessTokenInterceptor,
        authenticator: IamAuthenticator,
        callLoggingInterceptor: CallLoggingInterceptor,
        apiEnvironment: PelveTraApiEnvironment,
    ): OkHttpClient =
        builder
            .addInterceptor(callLoggingInterceptor)
            .addInterceptor(accessTokenInterceptor)
            .authenticator(authenticator)
            .build()

    @Singleton
    @Provides
    @BelongsTo(QualifiedModule.LUK_IMAGE)
    fun provideRetrofit(
        @BelongsTo(QualifiedModule.LUK_IMAGE) client: OkHttpClient,
        apiEnvironment: PelveTraApiEnvironment,
    ): Retrofit =
        Retrofit.Builder()
            .client(client)
            .addConverterFactory(JsonConverterFactory.INSTANCE)
            .baseUrl(apiEnvironment.baseUrl)
            .build()
}
