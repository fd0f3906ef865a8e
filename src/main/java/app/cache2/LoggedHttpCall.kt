/*
 * An immutable record of one HTTP call. It holds a snapshot of the request, a response that is
 * either a success snapshot or an error message, and millisecond timestamps. Records sort by send
 * time, with id breaking ties.
 */
package app.cache2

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
    val requestCompleteAt: Long = System.currentTimeMillis()
) : Comparable<LoggedHttpCall> {
    override fun compareTo(other: LoggedHttpCall) = compareWith(other)

    fun compareWith(other: LoggedHttpCall): Int {
        val i = sentRequestAt.compareTo(other.sentRequestAt)
        // Equal send times fall back to id; for example, two calls sent at 1000 with ids "a" and
        // "b" put "a" first.
        return i.takeIf { it != 0 } ?: id.compareTo(other.id)
    }

    /**
     * For example, sent at 1000 and completed at 1250 gives 250.
     */
    val duration get() = requestCompleteAt - sentRequestAt

    data class Request(
        val method: String,
        val url: HttpUrl,
        val headers: Headers,
        val contentType: MediaType?
    ) {
        constructor(request: app.cache2.Request) : this(
            method = request.method,
            url = request.url,
            headers = request.headers,
            contentType = request.body?.contentType()
        )
    }

    sealed class Response {
        data class Success(
            val protocol: Protocol,
            val status: Int,
            val message: String?,
            val headers: Headers,
            val source: Source,
            val contentType: MediaType?
        ) : Response() {
            constructor(response: app.cache2.Response) : this(
                protocol = response.protocol,
                status = response.code,
                message = response.message.takeIf { it.isNotEmpty() },
                headers = response.headers,
                source = when(response.cacheResponse){
                    null -> Source.NETWORK
                    else -> Source.CACHE
                },
                contentType = response.body?.contentType()
            )
        }

        data class Error(val message: String?) : Response()
    }

    enum class Source { NETWORK, CACHE }
}
