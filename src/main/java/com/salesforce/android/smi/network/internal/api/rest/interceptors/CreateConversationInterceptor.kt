/*
 * Intercepts POST requests whose last path segment is "message" or "file". On a 403 it closes that
 * response and reads a conversation id from the fourth path segment. It creates the conversation
 * through RestService, blocking the OkHttp thread, then sends the original request again. A failed
 * creation is returned as an error response instead of a retry.
 */
package com.salesforce.android.smi.network.internal.api.rest.interceptors

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.common.internal.util.UUIDUtils
import com.salesforce.android.smi.network.internal.api.AbstractInterceptor
import com.salesforce.android.smi.network.internal.api.rest.RestService
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * When sending a message or file is rejected with 403, creates the conversation
 * named in the request path and retries the request.
 */
class CreateConversationInterceptor(
    private val restService: RestService
) : AbstractInterceptor() {

    private val logger: Logger = Logger.getLogger(TAG)

    override fun interceptAllowedEndpoints(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val response = chain.proceed(request)

        if (response.code == 403) {
            // Close the rejected response before the request is sent again
            response.close()
            logger.log(Level.INFO, "Auto-creating conversation due to send message statusCode: ${response.code}")
            // Index 3 is the fourth path segment; a path with fewer than four segments gives null
            // here.
            val conversationId = UUIDUtils.fromStringOrNull(response.request.url.pathSegments.getOrNull(3))

            // Without an id no conversation is created, but the request is still sent again below.
            if (conversationId != null) {
                // runBlocking bridges the suspend call into OkHttp's synchronous chain, holding
                // this thread until creation finishes.
                val result = runBlocking { restService.createConversation(conversationId) }
                if (result !is Result.Success<*>) {
                    return createErrorResponse(result, request)
                }
            }

            // The request is resent only once, so a second 403 is returned to the caller
            // unchanged.
            return chain.proceed(request)
        }

        return response
    }

    override fun shouldIntercept(request: Request): Boolean {
        return when (request.url.pathSegments.last()) {
            "message", "file" -> request.method == "POST"
            else -> false
        }
    }

    companion object {
        private val TAG = CreateConversationInterceptor::class.java.name
        fun create(restService: RestService) = CreateConversationInterceptor(restService)
    }
}
