package app.network.config

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that adds the apikey query parameter to requests whose URL starts with the base URL of [apiKeyEnvironment].
 */
class ApiKeyInterceptor(private val apiKeyEnvironment: ApiConfig) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        // Matching is a plain string prefix on the full URL, so every other host and path passes
        // through unchanged and never receives the key.
        if (!originalRequest.url.toString().startsWith(apiKeyEnvironment.getBaseUrl())) {
            return chain.proceed(originalRequest)
        }

        // The key is appended with addQueryParameter, so an apikey already in the URL is kept and
        // a second one is added.
        val requestWithUserAgent = originalRequest.newBuilder()
            .url(
                originalRequest.url.newBuilder()
                    .addQueryParameter("apikey", apiKeyEnvironment.getApiKey())
                    .build()
            )
            .build()
        return chain.proceed(requestWithUserAgent)
    }
}
