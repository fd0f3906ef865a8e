/*
 * Builds a new JsonCacheApi on each invoke, combining the injected OkHttp builder, the call
 * logging interceptor, the shared JSON converter and the environment's base URL.
 */
package com.zendeno.jsoncache

import com.zendeno.common.network.interceptor.CallLoggingInterceptor
import com.zendeno.net.JsonCacheApiEnvironment
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit

internal class JsonCacheApiFactory(
    private val builder: OkHttpClient.Builder,
    private val interceptor: CallLoggingInterceptor,
    private val environment: JsonCacheApiEnvironment,
) : () -> JsonCacheApi {
    override operator fun invoke(): JsonCacheApi {
        // The interceptor is added to the injected builder object itself before it is built.
        return Retrofit.Builder()
            .client(builder.addInterceptor(interceptor).build())
            .addConverterFactory(JsonConverterFactory.INSTANCE)
            .baseUrl(environment.baseUrl)
            .build()
            .create(JsonCacheApi::class.java)
    }
}
