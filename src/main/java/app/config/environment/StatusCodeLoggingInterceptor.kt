package app.config.environment

import app.errorreporting.ErrorUtils
import okhttp3.Interceptor
import okhttp3.Response

class StatusCodeLoggingInterceptor : Interceptor {
  // Response codes that get reported as errors
  private val statusCodes: List<Int> = listOf(403, 429)

  override fun intercept(chain: Interceptor.Chain): Response {
    val response: Response = chain.proceed(chain.request())
    // The response is always returned unchanged; only 403 and 429 are reported, and other codes
    // pass silently.
    if (statusCodes.contains(response.code)) {
      val statusCode: String = response.code.toString()
      val url: String = response.request.url.toString()
      val message: String = "${StatusCodeLoggingInterceptor::class.java.name} - caught $statusCode for $url"
      // The exception is never thrown and serves only as the error object handed to the reporter.
      val customError = IllegalStateException()
      ErrorUtils.reportError(customError, message, listOf("url" to url, "code" to statusCode))
    }
    return response
  }
}
