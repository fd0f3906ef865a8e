/*
 * Suspending version of JsonCacheApiFactory. It builds a JsonCacheApi the same way, from the
 * injected OkHttp builder, the logging interceptor, the JSON converter and the environment base
 * URL, and fits callers that expect a suspend function taking a CoroutineScope.
 */
package com.zendeno.jsoncache

import com.zendeno.common.network.interceptor.CallLoggingInterceptor
import com.zendeno.net.JsonCacheApiEnvironment
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import retrofit2.Retrofit

internal class SuspendJsonCacheApiFactory(
    private val builder: OkHttpClient.Builder,
    private val interceptor: CallLoggingInterceptor,
    private val environment: JsonCacheApiEnvironment,
) : suspend (CoroutineScope) -> JsonCacheApi {
    override suspend operator fun invoke(scope: CoroutineScope): JsonCacheApi {
        return Retrofit.Builder()
            .client(builder.addInterceptor(interceptor).build())
            .addConverterFactory(JsonConverterFactory.INSTANCE)
            .baseUrl(environment.baseUrl)
            .build()
            .create(JsonCacheApi::class.java)
    }
}
