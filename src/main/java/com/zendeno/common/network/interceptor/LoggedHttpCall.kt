/*
 * Snapshots one HTTP exchange: the request's method, URL, headers and body type; either the
 * response status line and headers or an error message; and the send, receive and completion
 * times. Records sort by send time with id as tiebreak, and a successful response's headers can be
 * redacted into a copy.
 */
package com.zendeno.common.network.interceptor

import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.Protocol

data class LoggedHttpCall(
    val id: String,
    val request: Request,
    val response: Response,
    val sentRequestAt: Long,
    val receivedResponseAt: Long? = null,
    val requestCompleteAt: Long = System.currentTimeMillis(),
) : Comparable<LoggedHttpCall> {
    sealed class Response {
        /**
         * Only a successful response carries headers, so an Error is returned unchanged, while a
         * Success becomes a copy with the named headers passed through the scrubber.
         */
        fun scrubHeaders(names: Set<String>, scrubber: (name: String, value: String) -> String? = defaultRedactor): Response = when (this) {
            is Success -> copy(headers = headers.scrub(names, scrubber))
            is Error -> this
        }

        fun scrubHeaders(names: Array<String>, scrubber: (name: String, value: String) -> String? = defaultRedactor): Response = scrubHeaders(names.toSet(), scrubber)

        data class Error(val message: String?) : Response()

        data class Success(
            val protocol: Protocol,
            val status: Int,
            val message: String?,
            val headers: Headers,
            val source: ResponseSource,
            val contentType: MediaType? = null,
        ) : Response() {
            // An empty status message is stored as null, and the call counts as served from CACHE
            // whenever OkHttp attached a cache response.
            constructor(response: okhttp3.Response) : this(
                response.protocol,
                response.code,
                response.message.takeIf(String::isNotEmpty),
                response.headers,
                if (response.cacheResponse != null) ResponseSource.CACHE else ResponseSource.NETWORK,
                response.body?.contentType(),
            )
        }
    }

    enum class ResponseSource {
        NETWORK,
        CACHE,
    }

    data class Request(
        val method: String,
        val url: HttpUrl,
        val headers: Headers,
        val contentType: MediaType?,
    ) {
        constructor(request: okhttp3.Request) : this(
            request.method,
            request.url,
            request.headers,
            request.body?.contentType(),
        )
    }

    /**
     * Calls sent in the same millisecond with ids "a" and "b" fall back to id order, so "a" sorts
     * first.
     */
    override fun compareTo(other: LoggedHttpCall): Int = compareValues(sentRequestAt, other.sentRequestAt)
        .takeIf { it != 0 }
        ?: compareValues(id, other.id)

    val totalDuration: Long get() = requestCompleteAt - sentRequestAt
}
