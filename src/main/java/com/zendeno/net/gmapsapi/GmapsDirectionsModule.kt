/*
 * Provides the GMAPS-qualified OkHttp client and Retrofit instance that the directions service
 * injects. The client adds call logging to an injected builder, and Retrofit combines that client
 * with the JSON converter and the directions base URL.
 */
package com.zendeno.net.gmapsapi

import com.zendeno.common.network.interceptor.CallLoggingInterceptor
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object GmapsDirectionsModule {

    @Singleton
    @BelongsTo(QualifiedModule.GMAPS)
    @Provides
    fun provideGmapsOkHttpClient(
        builder: OkHttpClient.Builder,
        callLoggingInterceptor: CallLoggingInterceptor
    ): OkHttpClient {
        return builder
            .addInterceptor(callLoggingInterceptor)
            .build()
    }

    @Singleton
    @BelongsTo(QualifiedModule.GMAPS)
    @Provides
    fun provideGmapsRetrofit(@BelongsTo(QualifiedModule.GMAPS) okHttpClient: OkHttpClient): Retrofit = Retrofit.Builder()
        .client(okHttpClient)
        .addConverterFactory(JsonConverterFactory.INSTANCE)
        .baseUrl(GMAPS_DIRECTIONS_BASE_URL)
        .build()
}
