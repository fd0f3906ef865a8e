package flex.interceptor

import apiservice.Environment
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Add API headers to requests made to the FlexChange API.
 *
 * - Adds an Accept header with a specific API version
 * - Adds our API key as URL parameter "apikey"
 *
 * Requests not made to the FlexChange API (i.e. not to [Environment.baseUrl])
 * will be left unmodified.
 */
class ApiHeaderInterceptor(private val flexChangeApiEnvironment: Environment) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        // This is a substring match on the whole URL, so baseUrl appearing anywhere in it, even in
        // a query value, counts as a match.
        if (!originalRequest.url.toString().contains(flexChangeApiEnvironment.baseUrl)) {
            return chain.proceed(originalRequest)
        }

        // addQueryParameter appends, so an apikey already in the URL stays and a second one is
        // added.
        val newRequestUrl = originalRequest.url.newBuilder()
            .addQueryParameter("apikey", flexChangeApiEnvironment.apiKey)
            .build()

        // header() replaces any Accept header the caller set.
        val newRequest = originalRequest.newBuilder()
            .header(
                "Accept",
                "application/json;application/hal+json;flexchange.api.version=${flexChangeApiEnvironment.apiVersion}"
            )
            .url(newRequestUrl)
            .build()

        return chain.proceed(newRequest)
    }
}
