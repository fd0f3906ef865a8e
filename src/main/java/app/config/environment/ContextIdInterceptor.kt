/*
 * Adds a PNContextID header, taken from the stored mockContext preference, to requests whose URL
 * matches the mock pattern; every other request, and any request made while no mock context is
 * stored, proceeds unchanged.
 */
package app.config.environment

import app.preferences.PreferencesRepository
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class ContextIdInterceptor(
    private val preferencesRepository: PreferencesRepository,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val url: String = request.url.toString()

        if(!MockUrlPatterns.getPattern().matches(url)) {
            return chain.proceed(request)
        }

        // runBlocking holds the OkHttp calling thread until the preferences read finishes.
        val contextId: String = runBlocking {
            preferencesRepository.readData().mockContext
        } ?: return chain.proceed(request)

        val newRequest: Request = request.newBuilder()
            .header("PNContextID", contextId)
            .build()

        return chain.proceed(newRequest)
    }
}
