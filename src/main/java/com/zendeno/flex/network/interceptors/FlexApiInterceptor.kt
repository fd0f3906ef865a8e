/*
 * Adds an Accept header with the configured API version and an apikey query parameter to requests
 * whose URL begins with the environment's base URL; all other requests pass through untouched.
 */
package com.zendeno.flex.network.interceptors

import com.zendeno.flex.network.apiservice.FlexApiEnvironment
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.Response

@Singleton
internal class FlexApiInterceptor @Inject constructor(
    private val flexChangeApiEnvironment: FlexApiEnvironment,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // This is a plain string prefix test on the full URL, so the exact form of baseUrl decides
        // which requests match.
        if (!request.url.toString().startsWith(flexChangeApiEnvironment.baseUrl)) {
            return chain.proceed(request)
        }
        // header() replaces any existing Accept value rather than adding a second one.
        val requestWithAcceptHeader = request.newBuilder()
            .header("Accept", "application/json;application/hal+json;flexchange.api.version=${flexChangeApiEnvironment.apiVersion}")
            .url(request.url.newBuilder().addQueryParameter("apikey", flexChangeApiEnvironment.apiKey).build())
            .build()
        return chain.proceed(requestWithAcceptHeader)
    }
}
