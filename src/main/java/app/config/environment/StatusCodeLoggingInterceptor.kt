/*
 * Passes each request through and, when the response code is 403 or 429, reports an error with the
 * class name, code and URL in the message plus url and code entries; the response is always
 * returned unchanged.
 */
package app.config.environment

import app.common.ConfigEntry
import app.errorreporting.reportError
import okhttp3.Interceptor
import okhttp3.Response

class StatusCodeLoggingInterceptor : Interceptor {
  // Response codes that get reported as errors
  private val statusCodes: List<Int> = listOf(403, 429)

  override fun intercept(chain: Interceptor.Chain): Response {
    val response: Response = chain.proceed(chain.request())
    if (statusCodes.contains(response.code)) {
      val statusCode: String = response.code.toString()
      val url: String = response.request.url.toString()
      val message: String = "${StatusCodeLoggingInterceptor::class.java.name} - caught $statusCode for $url"
      // Created only to carry the report; it is never thrown.
      val customError = IllegalStateException()
      customError.reportError(message, listOf(ConfigEntry("url", url), ConfigEntry("code", statusCode)))
    }
    return response
  }
}
