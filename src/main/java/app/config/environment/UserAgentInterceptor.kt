/*
 * Adds a User-Agent of "ParcelApp/8.66-Android" to each request; addHeader appends, keeping any
 * User-Agent already set.
 */
package app.config.environment

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class UserAgentInterceptor : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val request: Request = chain.request().newBuilder().run {
      addHeader("User-Agent", String.format("ParcelApp/%s-Android", "8.66"))
      build()
    }
    return chain.proceed(request)
  }
}
