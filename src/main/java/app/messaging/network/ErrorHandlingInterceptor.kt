/*
 * Base OkHttp interceptor where intercept asks shouldHandle about each request, sends unmatched
 * requests straight down the chain and routes matched ones to proceed. Both hooks are open, and by
 * default shouldHandle matches nothing, so the interceptor passes everything through until a
 * subclass overrides it. buildErrorResponse is a helper for subclasses that turns a failed Result
 * into an OkHttp Response.
 */
package app.messaging.network

import com.salesforce.android.smi.common.api.Result
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.HttpException

/**
 * Base interceptor that lets subclasses take over selected requests and can turn a failed
 * `Result` into a synthetic HTTP error response.
 */
abstract class ErrorHandlingInterceptor : Interceptor {

    companion object {
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        if (!shouldHandle(originalRequest)) {
            return chain.proceed(originalRequest)
        }

        return proceed(chain)
    }

    open fun shouldHandle(request: Request): Boolean {
        return false
    }

    open fun proceed(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }

    protected fun buildErrorResponse(
        result: Result<*>,
        originalRequest: Request
    ): Response {
        // Anything other than Result.Error, or an error whose exception is not an HttpException,
        // falls through to the defaults below: code 400, a generic message, HTTP/1.1, and the
        // message itself as the body.
        val exception = (result as? Result.Error)?.exception

        // Extract HTTP code if available, fallback to 400
        val httpException = exception as? HttpException
        val code = httpException?.code() ?: 400
        val message = httpException?.message() ?: "Unknown error occurred"
        val protocol = httpException?.response()?.raw()?.protocol ?: Protocol.HTTP_1_1
        val responseBody = httpException?.response()?.errorBody() ?: message.toResponseBody()

        return Response.Builder()
            .request(originalRequest)
            .code(code)
            .message(message)
            .body(responseBody)
            .protocol(protocol)
            .build()
    }
}
