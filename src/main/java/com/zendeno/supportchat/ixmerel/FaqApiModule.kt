/*
 * Provides singleton FAQ networking for Hilt: an OkHttpClient built from an injected builder plus
 * call logging, and a Retrofit builder that uses that client with the JSON converter. Both carry
 * the FAQ qualifier, which is how the second provider receives the first.
 */
package com.zendeno.supportchat.ixmerel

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
object FaqApiModule {

    @Provides
    @Singleton
    @BelongsTo(QualifiedModule.FAQ)
    fun provideFaqOkHttpClient(
        builder: OkHttpClient.Builder,
        callLoggingInterceptor: CallLoggingInterceptor
    ): OkHttpClient = builder
        .addInterceptor(callLoggingInterceptor)
        .build()

    /**
     * No base URL is set here, so callers must add one before calling build().
     */
    @Provides
    @Singleton
    @BelongsTo(QualifiedModule.FAQ)
    fun provideFaqRetrofitBuilder(@BelongsTo(QualifiedModule.FAQ) okHttpClient: OkHttpClient): Retrofit.Builder =
        Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(JsonConverterFactory.INSTANCE)
}
