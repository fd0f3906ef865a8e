/*
 * Builds the shipment return API's HTTP stack in three steps: the stage's environment from the
 * global API state, an OkHttp client with call logging and the environment's API key interceptor,
 * and a Retrofit on that client at the environment's base URL. All three are singletons. The
 * client and the Retrofit carry the RETURN_PICKUP qualifier, so they are kept apart from other
 * modules' clients and Retrofits.
 */
package com.zendeno.jalravex.dagger

import com.zendeno.api.GlobalApiState
import com.zendeno.common.network.interceptor.CallLoggingInterceptor
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import com.zendeno.net.utils.apikey.ApiKeyInterceptor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Client and Retrofit of the shipment return API (JalraVexApiService), as its checked-in
 * factories call them.
 */
@Module
@InstallIn(SingletonComponent::class)
object JalraVexModule {

    @Singleton
    @Provides
    @JvmName("provideJalraVexApiEnvironment\$jalravex_release")
    internal fun provideJalraVexApiEnvironment(globalApiState: GlobalApiState): JalraVexApiEnvironment =
        when (globalApiState) {
            // The when is an expression with no else branch, so a new GlobalApiState value fails
            // to compile until it is mapped here.
            GlobalApiState.PROD -> JalraVexApiEnvironment.PROD
            GlobalApiState.AT -> JalraVexApiEnvironment.AT
        }

    /**
     * The logging interceptor is added first, so it runs before the API key interceptor on each
     * request and after it on each response.
     */
    @Singleton
    @Provides
    @BelongsTo(QualifiedModule.RETURN_PICKUP)
    fun provideJalraVexOkHttpClient(
        okHttpClientBuilder: OkHttpClient.Builder,
        callLoggingInterceptor: CallLoggingInterceptor,
        apiEnvironment: JalraVexApiEnvironment,
    ): OkHttpClient =
        okHttpClientBuilder
            .addInterceptor(callLoggingInterceptor)
            .addInterceptor(ApiKeyInterceptor(apiEnvironment))
            .build()

    /**
     * This takes the qualified client, so its requests pass through both interceptors. Each base
     * URL ends with a slash, as Retrofit requires for relative endpoint paths.
     */
    @Singleton
    @Provides
    @BelongsTo(QualifiedModule.RETURN_PICKUP)
    fun provideJalraVexRetrofit(
        @BelongsTo(QualifiedModule.RETURN_PICKUP) okHttpClient: OkHttpClient,
        apiEnvironment: JalraVexApiEnvironment,
    ): Retrofit =
        Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(JsonConverterFactory.INSTANCE)
            .baseUrl(apiEnvironment.baseUrl)
            .build()
}
