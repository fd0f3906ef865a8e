/*
 * An OkHttp interceptor adds the environment's key as an "apikey" query parameter to requests
 * whose URL starts with the environment's base URL, and passes every other request on unchanged.
 */
package com.zendeno.net.utils.apikey

import okhttp3.Interceptor
import okhttp3.Response

class ApiKeyInterceptor(private val apiKeyEnvironment: ApiKeyEnvironment) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The match is a plain string prefix test, so baseUrl must agree character for character
        // with the request's scheme, host and path.
        return if (request.url.toString().startsWith(apiKeyEnvironment.baseUrl)) {
            chain.proceed(
                request.newBuilder()
                    .url(
                        request.url.newBuilder()
                            .addQueryParameter("apikey", apiKeyEnvironment.apiKey)
                            .build()
                    )
                    .build()
            )
        } else {
            chain.proceed(request)
        }
    }
}
