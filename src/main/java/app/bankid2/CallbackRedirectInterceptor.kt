/*
 * OkHttp interceptor that logs every request URL, lets the call proceed, and rewrites only a
 * response whose Location header starts with the callback URL and carries a code; all other
 * responses pass through unchanged.
 */
package app.bankid2

import app.logging.ErrorLogger
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Response
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject

internal class CallbackRedirectInterceptor : Interceptor {

    private companion object {
        const val CALLBACK_URL = "https://localhost/callback/"
    }

    // Turns a redirect to the callback URL into a 200 response whose JSON body holds the "code" query parameter
    override fun intercept(chain: Interceptor.Chain): Response {
        ErrorLogger.log("url: %s", chain.request().url.toString())

        val originalResponse = chain.proceed(chain.request())

        val location = originalResponse.header("Location").orEmpty()
        if (!location.startsWith(CALLBACK_URL)) {
            return originalResponse
        }

        val code = location.toHttpUrlOrNull()?.queryParameterValues("code")?.firstOrNull()
            ?: return originalResponse

        val jsonBody = JSONObject().apply { put("code", code) }
        // newBuilder keeps the original headers, Location included; only the status, message and
        // body change.
        return originalResponse.newBuilder()
            .code(200)
            .message("OK")
            .body(jsonBody.toString().toResponseBody("application/json".toMediaType()))
            .build()
    }
}
