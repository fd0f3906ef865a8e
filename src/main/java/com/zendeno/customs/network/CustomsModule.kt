/*
 * Wires the customs network stack into the singleton component. The global API state picks a
 * customs environment, and that environment sets both the API key interceptor and the base URL.
 * The client built from those feeds the Retrofit instance. Both carry the CUSTOMS qualifier so
 * they stay apart from other client bindings, and each is built once per component.
 */
package com.zendeno.customs.network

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

@Module
@InstallIn(SingletonComponent::class)
object CustomsModule {

    @Provides
    @Singleton
    fun provideCustomsEnvironment(globalApiState: GlobalApiState): CustomsApiEnvironment {
        // The when has no else branch, so a new GlobalApiState constant will not compile until it
        // is mapped here.
        return when (globalApiState) {
            GlobalApiState.PROD -> CustomsApiEnvironment.PROD
            GlobalApiState.AT -> CustomsApiEnvironment.AT
        }
    }

    @BelongsTo(QualifiedModule.CUSTOMS)
    @Provides
    @Singleton
    fun provideCustomsOkHttpClient(
        builder: OkHttpClient.Builder,
        callLoggingInterceptor: CallLoggingInterceptor,
        customsApiEnvironment: CustomsApiEnvironment
    ): OkHttpClient {
        // OkHttp runs application interceptors in the order they are added, so call logging wraps
        // the interceptor that applies the API key.
        return builder
            .addInterceptor(callLoggingInterceptor)
            .addInterceptor(ApiKeyInterceptor(customsApiEnvironment))
            .build()
    }

    @BelongsTo(QualifiedModule.CUSTOMS)
    @Provides
    @Singleton
    fun provideCustomsRetrofit(
        @BelongsTo(QualifiedModule.CUSTOMS) okHttpClient: OkHttpClient,
        customsApiEnvironment: CustomsApiEnvironment,
    ): Retrofit {
        return Retrofit.Builder().client(okHttpClient)
            .addConverterFactory(JsonConverterFactory.INSTANCE)
            .baseUrl(customsApiEnvironment.baseUrl)
            .build()
    }
}
