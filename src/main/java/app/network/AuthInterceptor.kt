/*
 * Adds an Authorization header to requests whose URL text contains the environment's base URL, and
 * passes all other requests on unchanged.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Response

internal class AuthInterceptor(
    private val ostApiEnvironment: ApiEnvironment,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // A plain substring check on the full URL, query included.
        val actualRequest = if (request.url.toString().contains(ostApiEnvironment.baseUrl)) {
            request.newBuilder()
                .addHeader("Authorization", "YOUR_API_KEY")
                .build()
        } else {
            request
        }
        return chain.proceed(actualRequest)
    }
}
