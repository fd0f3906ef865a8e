/*
 * Supplies the Retrofit for the support chat feedback API. The global API stage is first mapped to
 * a ChatApiEnvironment, and that environment then gives both the base URL and the key used by
 * ApiKeyInterceptor. The Retrofit carries the @BelongsTo(QualifiedModule.CHAT_DK) qualifier, so it
 * is injected only where that qualifier is asked for and stays apart from other Retrofit bindings.
 */
package com.zendeno.supportchat.chatclient.api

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
 * Client and Retrofit for the support chat feedback API (ChatApiService).
 */
@Module
@InstallIn(SingletonComponent::class)
object ChatApiModule {

    /**
     * This when has no else, so it compiles only while PROD and AT cover every GlobalApiState. A
     * new stage must be mapped here.
     */
    @Singleton
    @Provides
    fun provideChatApiEnvironment(globalApiState: GlobalApiState): ChatApiEnvironment =
        when (globalApiState) {
            GlobalApiState.PROD -> ChatApiEnvironment.PROD
            GlobalApiState.AT -> ChatApiEnvironment.AT
        }

    @Singleton
    @Provides
    @BelongsTo(QualifiedModule.CHAT_DK)
    fun provideChatApiRetrofit(
        okHttpClientBuilder: OkHttpClient.Builder,
        callLoggingInterceptor: CallLoggingInterceptor,
        chatApiEnvironment: ChatApiEnvironment,
    ): Retrofit {
        // OkHttp runs interceptors in the order they are added, so call logging sees each request
        // before ApiKeyInterceptor changes it.
        val client = okHttpClientBuilder
            .addInterceptor(callLoggingInterceptor)
            .addInterceptor(ApiKeyInterceptor(chatApiEnvironment))
            .build()
        // Retrofit rejects a base URL whose path does not end in '/'. Both environment URLs do end
        // in '/'.
        return Retrofit.Builder()
            .client(client)
            .addConverterFactory(JsonConverterFactory.INSTANCE)
            .baseUrl(chatApiEnvironment.baseUrl)
            .build()
    }
}
