/*
 * Provides the event sorter bindings. GlobalApiState picks the environment, and an
 * EVENT_SORTER-qualified OkHttpClient that logs calls, adds the IAM token and answers 401 replies
 * through IamAuthenticator feeds an EVENT_SORTER-qualified Retrofit. All bindings are singletons.
 */
package com.zendeno.getparcels.eventsorter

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
 * Client and Retrofit for the event sorter API (EventSorterApiService), called with the IAM token.
 */
@Module
@InstallIn(SingletonComponent::class)
object EventSorterNetworkModule {

    /**
     * Each GlobalApiState stage maps to the event sorter host of the same stage.
     */
    @Singleton
    @Provides
    @JvmName("provideApiEnvironment\$getparcels_release")
    internal fun provideApiEnvironment(globalApiState: GlobalApiState): EventSorterApiEnvironment =
        when (globalApiState) {
            GlobalApiState.PROD -> EventSorterApiEnvironment.PROD
            GlobalApiState.AT -> EventSorterApiEnvironment.AT
        }

    /**
     * The logging interceptor is added first, so it sees each request before the token header is
     * set. The authenticator is consulted by OkHttp when a reply is 401 and may return a new
     * request to retry.
     */
    @Singleton
    @Provides
    @BelongsTo(QualifiedModule.EVENT_SORTER)
    fun provideOkHttpClient(
        okHttpClientBuilder: OkHttpClient.Builder,
        callLoggingInterceptor: CallLoggingInterceptor,
        accessTokenInterceptor: IamAccessTokenInterceptor,
        authenticator: IamAuthenticator,
        apiEnvironment: EventSorterApiEnvironment,
    ): OkHttpClient =
        okHttpClientBuilder
            .addInterceptor(callLoggingInterceptor)
            .addInterceptor(accessTokenInterceptor)
            .authenticator(authenticator)
            .build()

    /**
     * The base URL ends in "/api/v1/", so the relative paths such as "incoming/shipments" resolve
     * under it.
     */
    @Singleton
    @Provides
    @BelongsTo(QualifiedModule.EVENT_SORTER)
    fun provideRetrofit(
        @BelongsTo(QualifiedModule.EVENT_SORTER) okHttpClient: OkHttpClient,
        apiEnvironment: EventSorterApiEnvironment,
    ): Retrofit =
        Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(JsonConverterFactory.INSTANCE)
            .baseUrl(apiEnvironment.baseUrl)
            .build()
}
