/*
 * Records the OkHttp calls it intercepts and exports them as HAR 1.2 JSON. intercept wraps request
 * and response bodies so they can be kept in the two body storages under a generated call ID. The
 * call's metadata is stored only after the response body reaches its end, or at once when there is
 * no body or the call fails. Each store is followed by age and count pruning, and bodies whose ID
 * is gone from callStorage are removed. The HAR writers read calls back from callStorage and
 * stream each stored body through the configured scrubber into the JSON output.
 */
package com.melsanor.apputils.network.interceptor

import android.util.Base64
import android.util.Base64OutputStream
import androidx.annotation.WorkerThread
import com.melsanor.apputils.network.isJson
import com.melsanor.apputils.network.isText
import com.squareup.moshi.JsonWriter
import java.io.File
import java.io.OutputStream
import java.nio.charset.Charset
import java.time.Instant
import java.time.ZoneId
import java.util.UUID
import okhttp3.Cookie
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okio.BufferedSink
import okio.BufferedSource
import okio.Source
import okio.buffer
import okio.sink

/**
 * An OkHttp interceptor that records requests and responses, including their bodies. The stored
 * calls can be read back, or written as a HAR archive.
 *
 * The provided storages must be dedicated to this interceptor, since bodies that don't belong to
 * a call in [callStorage] are deleted.
 *
 * NOTE: Request and response bodies are stored unscrubbed; the body scrubbers are applied when a
 * HAR archive is written.
 *
 * @param callStorage a call storage for this interceptor
 * @param requestBodyStorage a call body storage for this interceptor
 * @param responseBodyStorage a call body storage for this interceptor
 * @param creatorName the name identifying _this application_, to be used by the HAR Writer
 * @param creatorVersion the version identifying _this application_, to be used by the HAR Writer
 * @param shouldIntercept which [Request]s to log
 * @param generateId generates an ID for the given [Request]
 * @param maxCallCount the maximum number of calls to keep
 * @param maxCallAgeSeconds how long to keep calls before deleting from storage
 * @param requestScrubber optionally modifies the properties of a request before it is logged
 * @param requestBodyScrubber optionally scrubs the request body when it is written to a HAR archive
 * @param responseScrubber optionally modifies the properties of a response before it is logged
 * @param responseBodyScrubber optionally scrubs the response body when it is written to a HAR archive
 */
public class CallLoggingInterceptor(
    private val callStorage: CallStorage,
    private val requestBodyStorage: CallBodyStorage,
    private val responseBodyStorage: CallBodyStorage,
    private val creatorName: String,
    private val creatorVersion: String,
    private val shouldIntercept: Request.() -> Boolean = { true },
    private val generateId: Request.() -> String = { UUID.randomUUID().toString() },
    private val maxCallCount: Int = 500,
    private val maxCallAgeSeconds: Long = 1800, // 30 minutes
    private val requestScrubber: LoggedHttpCall.Request.() -> LoggedHttpCall.Request = { this },
    private val requestBodyScrubber: LoggedHttpCall.(source: BufferedSource, sink: BufferedSink) -> Unit = { source, sink ->
        sink.writeAll(source)
    },
    private val responseScrubber: LoggedHttpCall.Response.() -> LoggedHttpCall.Response = { this },
    private val responseBodyScrubber: LoggedHttpCall.(source: BufferedSource, sink: BufferedSink) -> Unit = { source, sink ->
        sink.writeAll(source)
    },
) : Interceptor {
    // Both limits must be positive; Int.MAX_VALUE and Long.MAX_VALUE are allowed and are treated
    // as "no limit" by cleanup.
    init {
        require(maxCallCount > 0) { "maxCallCount must be > 0" }
        require(maxCallAgeSeconds > 0) { "maxCallAgeSeconds must be > 0" }
    }

    // Guards only the one-time body pruning in retainStoredBodies.
    private val lock = Any()

    // Volatile so the unlocked fast-path read in retainStoredBodies sees the write made inside the
    // lock by another thread.
    @Volatile
    private var storageSynced = false
    // Deletes bodies whose IDs callStorage no longer holds, such as leftovers from an earlier
    // process, at most once per instance. It must run before any new body is written, or a body
    // whose call is not yet in callStorage would be pruned.
    private fun retainStoredBodies() {
        if (storageSynced) return
        // Double-checked so that the stored bodies are pruned only once.
        synchronized(lock) {
            if (!storageSynced) {
                val allIds = callStorage.getIds()
                requestBodyStorage.retainAll(allIds)
                responseBodyStorage.retainAll(allIds)
                storageSynced = true
            }
        }
    }

    // Applies the request and response scrubbers to the metadata only; the body storages still
    // hold the raw bytes under the same id, since copy keeps the id.
    private fun storeCall(call: LoggedHttpCall) {
        val scrubbedCall = call.copy(
            request = requestScrubber(call.request),
            response = responseScrubber(call.response),
        )

        // Pruning runs only after a successful insert; a rejected call instead drops both bodies
        // so no orphan remains.
        val didInsert = callStorage.addCall(scrubbedCall)
        if (didInsert) {
            cleanup()
        } else {
            // The call was not stored, so its bodies are not needed.
            requestBodyStorage.delete(call.id)
            responseBodyStorage.delete(call.id)
        }
    }

    // Logs a call that threw before any response, with an Error response carrying the exception
    // message, which may be null, and no receive time or duration.
    private fun storeFailedCall(
        callId: String,
        request: Request,
        sentRequestAtMillis: Long,
        exception: Exception,
    ) = storeCall(
        LoggedHttpCall(
            id = callId,
            request = LoggedHttpCall.Request(request),
            response = LoggedHttpCall.Response.Error(exception.message),
            sentRequestAt = sentRequestAtMillis,
        ),
    )

    // Builds the stored record from an OkHttp Response; used for the final response and for each
    // response in the redirect chain.
    private fun storeResponse(callId: String, response: Response) {
        val call = LoggedHttpCall(
            id = callId,
            request = LoggedHttpCall.Request(response.request),
            response = LoggedHttpCall.Response.Success(response),
            sentRequestAt = response.sentRequestAtMillis,
            receivedResponseAt = response.receivedResponseAtMillis,
            totalDuration = response.run {
                // A network response is measured up to now, so for a final response stored at body
                // end the time includes the download. A cached response uses its own receive time,
                // e.g. sent 1000 and received 1200 gives 200 ms.
                if (cacheResponse == null) {
                    System.currentTimeMillis() - sentRequestAtMillis
                } else {
                    receivedResponseAtMillis - sentRequestAtMillis
                }
            },
        )

        storeCall(call)
    }

    // Streams a stored body into the current JSON value and returns the readBytes count of the
    // SizeLoggingSource wrapper, read after the scrubber has consumed the source, so the count
    // refers to the stored bytes and not the scrubbed output.
    private fun writeBody(
        writer: JsonWriter,
        responseBody: Source,
        call: LoggedHttpCall,
        scrubber: LoggedHttpCall.(BufferedSource, BufferedSink) -> Unit,
        base64: Boolean,
    ): Long {
        // The value sink, the counting source and its buffer are all closed by use, even when the
        // scrubber throws.
        return writer.valueSink().use { sink ->
            with(SizeLoggingSource(responseBody)) {
                buffer().use { source ->
                    val scrubberSink = if (base64) {
                        // In base64 mode the quotes are written by hand around the encoded bytes;
                        // otherwise the text goes through JsonStringSink.
                        sink.writeUtf8("\"")
                        // Base64 without line breaks that leaves the JSON sink open when closed
                        Base64OutputStream(sink.outputStream(), Base64.NO_WRAP or Base64.NO_CLOSE).sink()
                    } else {
                        JsonStringSink(sink)
                    }.buffer()

                    // Closing the scrubber sink before the closing quote makes Base64OutputStream
                    // emit its final bytes first; NO_CLOSE keeps the outer JSON sink open for that
                    // quote.
                    scrubberSink.use {
                        scrubber(call, source, scrubberSink)
                    }

                    if (base64) {
                        sink.writeUtf8("\"")
                    }
                }
                readBytes
            }
        }
    }

    // Writes one HAR document; calls is consumed lazily, and each entry reads its request and
    // response bodies from storage as it is written.
    private fun writeHar(sink: BufferedSink, calls: Sequence<LoggedHttpCall>) {
        val writer = JsonWriter.of(sink)

        writer.beginObject()
        writer.name("log").beginObject()

        // The HAR format version, not the application's.
        writer.name("version").value("1.2")
        writer.name("creator").beginObject()
        writer.name("name").value(creatorName)
        writer.name("version").value(creatorVersion)
        writer.endObject()

        writer.name("entries").beginArray()
        for (call in calls) {
            writer.beginObject()

            writer.name("startedDateTime").value(Instant.ofEpochMilli(call.sentRequestAt).formatTimestamp())
            // totalDuration is null for failed calls, so time is written as null there.
            writer.name("time").value(call.totalDuration)

            writeRequest(writer.name("request"), call)
            writeResponse(writer.name("response"), call)

            // cache and timings are left as empty objects.
            writer.name("cache").beginObject()
            writer.endObject()

            writer.name("timings").beginObject()
            writer.endObject()
            writer.endObject()
        }
        writer.endArray()

        writer.endObject()
        writer.endObject()

        // Flushes the writer, and through it the given sink; closing the sink is up to the caller.
        writer.flush()
    }

    // Writes a HAR request object from the scrubbed request metadata plus the stored raw body
    // passed through requestBodyScrubber.
    private fun writeRequest(writer: JsonWriter, call: LoggedHttpCall) {
        val request = call.request

        writer.beginObject()
        writer.name("method").value(request.method)
        writer.name("url").value(request.url.toString())
        // The request has no protocol of its own, so it is taken from a successful response;
        // failed calls fall back to HTTP/1.1.
        writer.name("httpVersion").value(
            ((call.response as? LoggedHttpCall.Response.Success)?.protocol ?: Protocol.HTTP_1_1).formatProtocol(),
        )

        writer.name("cookies").beginArray()
        // Each Cookie header is split on "; " and then at the first "=", e.g. "a=1; t=x=y; flag"
        // gives (a, 1), (t, x=y) and (flag, empty).
        request.headers.values("Cookie")
            .asSequence()
            .flatMap { it.splitToSequence("; ") }
            .forEach { cookie ->
                val (name, value) = cookie.split("=", limit = 2).let { parts -> parts[0] to parts.getOrElse(1) { "" } }
                writer.beginObject()
                writer.name("name").value(name)
                writer.name("value").value(value)
                writer.endObject()
            }
        writer.endArray()

        writer.name("headers").beginArray()
        for (i in 0 until request.headers.size) {
            writer.beginObject()
            writer.name("name").value(request.headers.name(i))
            writer.name("value").value(request.headers.value(i))
            writer.endObject()
        }
        // A Content-Type entry is appended only when the headers have none but the logged request
        // has a content type.
        if (request.headers["Content-Type"] == null && request.contentType != null) {
            // Always include a Content-Type header, taken from the body when the headers lack one
            writer.beginObject()
            writer.name("name").value("Content-Type")
            writer.name("value").value(request.contentType.toString())
            writer.endObject()
        }
        writer.endArray()

        writer.name("queryString").beginArray()
        // A query parameter without a value, e.g. "?debug", is written with an empty string.
        for (i in 0 until request.url.querySize) {
            writer.beginObject()
            writer.name("name").value(request.url.queryParameterName(i))
            writer.name("value").value(request.url.queryParameterValue(i) ?: "")
            writer.endObject()
        }
        writer.endArray()

        // postData is always written; with no stored body, text is omitted and bodySize becomes
        // -1.
        val source = requestBodyStorage.source(call.id)
        writer.name("postData").beginObject()
        writer.name("mimeType").value(request.contentType?.toString())
        val bodySize = if (source != null) {
            writer.name("text")
                .let { writeBody(it, source, call, requestBodyScrubber, base64 = false) }
        } else {
            -1L
        }
        writer.endObject()

        // Header sizes are not tracked, so -1 is written.
        writer.name("headersSize").value(-1)
        writer.name("bodySize").value(bodySize)
        writer.name("comment").value("Call ID: ${call.id}")
        writer.endObject()
    }

    // Writes a HAR response object; failed calls get a fixed placeholder response, while
    // successful ones list cookies, headers and the scrubbed body.
    @Suppress("LongMethod")
    private fun writeResponse(writer: JsonWriter, call: LoggedHttpCall) {
        val response = call.response

        writer.beginObject()
        when (response) {
            is LoggedHttpCall.Response.Error -> {
                // Failed calls use status -1, no cookies or headers, and an empty octet-stream
                // content of size 0.
                writer.name("_charlesStatus").value("EXCEPTION")
                writer.name("status").value(-1)
                writer.name("statusText").value("Failed")
                writer.name("httpVersion").value(Protocol.HTTP_1_1.formatProtocol())

                writer.name("cookies").beginArray()
                writer.endArray()

                writer.name("headers").beginArray()
                writer.endArray()

                writer.name("content").beginObject()
                writer.name("size").value(0)
                writer.name("mimeType").value("application/octet-stream")
                writer.endObject()

                writer.name("redirectURL").value("")
                writer.name("headersSize").value(-1)
                writer.name("bodySize").value(-1)

                // The comment is omitted when the exception had no message.
                response.message?.let { message ->
                    writer.name("comment").value(message)
                }
            }

            is LoggedHttpCall.Response.Success -> {
                writer.name("_charlesStatus").value("COMPLETE")
                writer.name("status").value(response.status)
                writer.name("statusText").value(response.message)
                writer.name("httpVersion").value(response.protocol.formatProtocol())

                writer.name("cookies").beginArray()
                // Set-Cookie values are parsed against the request URL so defaults for domain and
                // path come from it; values that do not parse are skipped.
                response.headers.values("Set-Cookie")
                    .asSequence()
                    .map { Cookie.parse(call.request.url, it) }
                    .filterNotNull()
                    .forEach { cookie ->
                        writer.beginObject()
                        writer.name("name").value(cookie.name)
                        writer.name("value").value(cookie.value)
                        writer.name("path").value(cookie.path)
                        writer.name("domain").value(cookie.domain)
                        // Cookies at okhttp3's maximum date are written with a null expires.
                        writer.name("expires")
                            .value(
                                cookie.expiresAt
                                    .takeIf { it != 253402300799999 } // okhttp3's maximum cookie date
                                    ?.let { Instant.ofEpochMilli(it).formatTimestamp() },
                            )
                        writer.name("httpOnly").value(cookie.httpOnly)
                        writer.name("secure").value(cookie.secure)
                        writer.endObject()
                    }
                writer.endArray()

                writer.name("headers").beginArray()
                // The status code is listed first as a ":status" pseudo-header, ahead of the real
                // headers.
                writer.beginObject()
                writer.name("name").value(":status")
                writer.name("value").value(response.status.toString())
                writer.endObject()
                for (i in 0 until response.headers.size) {
                    writer.beginObject()
                    writer.name("name").value(response.headers.name(i))
                    writer.name("value").value(response.headers.value(i))
                    writer.endObject()
                }
                writer.endArray()

                val source = responseBodyStorage.source(call.id)
                writer.name("content").beginObject()

                // contentType may be null when the logged response had no body type; that case is
                // also base64-encoded.
                val contentType = response.contentType
                writer.name("mimeType").value(contentType?.toString())

                val bodySize = if (source != null) {
                    // Text is written as-is only when isJson accepts the type, or isText accepts
                    // it and its charset is UTF-8. For example application/json is written as
                    // text, while image/png, text/plain;charset=ISO-8859-1 and text/plain with no
                    // charset are base64-encoded.
                    writer.name("text")
                        .let { sink ->
                            val base64 = contentType == null ||
                                (!isJson(contentType) && (!isText(contentType) || contentType.charset() != Charset.forName("UTF-8")))
                            writeBody(sink, source, call, responseBodyScrubber, base64 = base64)
                        }
                } else {
                    -1L
                }

                writer.name("size").value(bodySize)

                writer.endObject()

                // redirectURL is null when there is no Location header.
                writer.name("redirectURL").value(response.headers["Location"])
                writer.name("headersSize").value(-1)
                if (response.source == LoggedHttpCall.ResponseSource.CACHE) {
                    writer.name("comment").value("From cache")
                }
                writer.name("bodySize").value(bodySize)
                writer.name("comment").value("Call ID: ${call.id}")
            }
        }

        writer.endObject()
    }

    // Prunes callStorage by age and count and then deletes the bodies of whatever IDs it reports
    // as removed. Nothing is done when both limits are at their maximum values.
    public fun cleanup() {
        if (maxCallAgeSeconds == Long.MAX_VALUE && maxCallCount == Int.MAX_VALUE) return

        // An unbounded age yields Long.MIN_VALUE so that only the count limit applies; otherwise
        // the default 1800 s gives a cut-off of now minus 1,800,000 ms.
        val cutOffMillis = when (maxCallAgeSeconds) {
            Long.MAX_VALUE -> Long.MIN_VALUE
            else -> System.currentTimeMillis() - (maxCallAgeSeconds * 1000)
        }
        val deletedIds = callStorage.cleanup(cutOffMillis, maxCallCount)

        requestBodyStorage.deleteAll(deletedIds)
        responseBodyStorage.deleteAll(deletedIds)
    }

    // Prunes orphaned bodies first, then deletes every stored call and the bodies of the IDs
    // callStorage returns.
    public fun clear() {
        retainStoredBodies()

        val deletedIds = callStorage.clear()

        requestBodyStorage.deleteAll(deletedIds)
        responseBodyStorage.deleteAll(deletedIds)
    }

    // Returns the stored, already scrubbed metadata, or null for an unknown id.
    public fun getCall(id: String): LoggedHttpCall? = callStorage.getCall(id)

    public fun getCalls(): Sequence<LoggedHttpCall> = callStorage.getAllCalls()

    // Returns the raw, unscrubbed body, or null when none was stored; the caller owns and must
    // close the returned source.
    @WorkerThread
    public fun getRequestBody(id: String): BufferedSource? = requestBodyStorage.source(id)?.buffer()

    @WorkerThread
    public fun getResponseBody(id: String): BufferedSource? = responseBodyStorage.source(id)?.buffer()

    // Logs only requests accepted by shouldIntercept; others pass through untouched and do not
    // trigger body pruning.
    override fun intercept(chain: Interceptor.Chain): Response {
        val incomingRequest = chain.request()
        if (!shouldIntercept(incomingRequest)) return chain.proceed(incomingRequest)

        retainStoredBodies()

        // One ID per intercepted request; it keys the call record and both bodies.
        val callId = generateId(incomingRequest)
        // The body is wrapped together with callId and requestBodyStorage, and the request is
        // rebuilt with the same method so that the wrapped body is the one the chain sends.
        val loggedRequest = incomingRequest.body?.let { body ->
            MirroredRequestBody(body, callId, requestBodyStorage)
        }

        val request = incomingRequest
            .let { request ->
                if (loggedRequest == null) {
                    request
                } else {
                    request.newBuilder().method(request.method, loggedRequest).build()
                }
            }

        // The start time is taken here for failed calls; successful ones use OkHttp's own
        // sentRequestAtMillis.
        val sentRequestAtMillis = System.currentTimeMillis()

        // Only Exception is caught; the failure is recorded and the same exception is rethrown, so
        // callers still see it. Errors pass through unlogged.
        val incomingResponse = try {
            chain.proceed(request)
        } catch (e: Exception) {
            storeFailedCall(callId, request, sentRequestAtMillis, e)
            throw e
        }

        // Each earlier response in a redirect or retry chain is stored as its own call with a
        // fresh ID, and none of them have stored bodies.
        incomingResponse.priorResponse?.let { initialResponse ->
            var currentResponse: Response? = initialResponse
            while (currentResponse != null) {
                val callId = generateId(currentResponse.request)
                storeResponse(callId, currentResponse)
                currentResponse = currentResponse.priorResponse
            }
        }

        // Without a body there is nothing to wait for, so the call is stored right away.
        val responseBody = incomingResponse.body
            ?: run {
                storeResponse(callId, incomingResponse)
                return incomingResponse
            }

        // The caller receives a wrapped body whose bytes are also written to responseBodyStorage
        // under callId; the call record is stored from onEof, not here.
        return incomingResponse.newBuilder()
            .body(
                MirroredResponseBody(
                    delegate = responseBody,
                    sink = responseBodyStorage.sink(callId).buffer(),
                    onEof = { // Stores the call once the whole body has been read
                        storeResponse(callId, incomingResponse)
                    },
                ),
            )
            .build()
    }

    // Exports every stored call; runs storage and body I/O on the calling thread.
    @WorkerThread
    public fun writeHarArchive(sink: BufferedSink) {
        writeHar(sink, getCalls())
    }

    @WorkerThread
    public fun writeHarArchive(file: File) {
        // Closes the file sink after writing, which also flushes it.
        file.sink().buffer().use(::writeHarArchive)
    }

    @WorkerThread
    public fun writeHarArchive(outputStream: OutputStream) {
        // The stream is flushed by writeHar but not closed; closing stays with the caller.
        writeHarArchive(outputStream.sink().buffer())
    }

    // Exports only the calls callStorage matches for the given IDs.
    @WorkerThread
    public fun writeHarArchive(sink: BufferedSink, ids: Set<String>) {
        writeHar(sink, callStorage.getCallsMatching(ids))
    }

    @WorkerThread
    public fun writeHarArchive(file: File, ids: Set<String>) {
        file.sink().buffer().use { writeHarArchive(it, ids) }
    }

    @WorkerThread
    public fun writeHarArchive(outputStream: OutputStream, ids: Set<String>) {
        writeHarArchive(outputStream.sink().buffer(), ids)
    }

    // Maps OkHttp protocols to HAR version strings, e.g. HTTP_2 and H2_PRIOR_KNOWLEDGE both become
    // "HTTP/2.0"; any other protocol is its upper-cased string form.
    private fun Protocol.formatProtocol(): String {
        return when (this) {
            Protocol.HTTP_1_0 -> "HTTP/1.0"
            Protocol.HTTP_1_1 -> "HTTP/1.1"
            Protocol.H2_PRIOR_KNOWLEDGE, Protocol.HTTP_2 -> "HTTP/2.0"
            else -> this.toString().uppercase()
        }
    }

    // ISO-8601 text with the device's current zone offset.
    private fun Instant.formatTimestamp(): String {
        return atZone(ZoneId.systemDefault()).toOffsetDateTime().toString()
    }

    // Factories that turn JsonScrubber into a body scrubber usable as requestBodyScrubber or
    // responseBodyScrubber.
    public companion object {
        @JvmStatic
        public fun jsonScrubber(
            paths: Set<String>,
            replacer: (valueText: String, isBoolean: Boolean, value: () -> Any) -> String = jsonValueReplacer,
        ): LoggedHttpCall.(source: BufferedSource, sink: BufferedSink) -> Unit {
            // The scrubber is built once and shared by every call the returned lambda handles; the
            // LoggedHttpCall receiver is ignored.
            val scrubber = JsonScrubber(paths, replacer)
            return { source, sink -> scrubber.scrub(source, sink) }
        }

        @JvmStatic
        public fun jsonScrubber(
            paths: List<Regex>,
            replacer: (valueText: String, isBoolean: Boolean, value: () -> Any) -> String = jsonValueReplacer,
        ): LoggedHttpCall.(source: BufferedSource, sink: BufferedSink) -> Unit {
            // Same as the set overload, but paths are given as regular expressions.
            val scrubber = JsonScrubber(paths, replacer)
            return { source, sink -> scrubber.scrub(source, sink) }
        }

        @JvmStatic
        public fun jsonScrubber(
            vararg keys: String,
            replacer: (valueText: String, isBoolean: Boolean, value: () -> Any) -> String = jsonValueReplacer,
        ): LoggedHttpCall.(source: BufferedSource, sink: BufferedSink) -> Unit {
            // Duplicate keys collapse when converted to a set.
            return jsonScrubber(keys.toSet(), replacer)
        }

        @JvmStatic
        public fun jsonScrubber(
            vararg keys: Regex,
            replacer: (valueText: String, isBoolean: Boolean, value: () -> Any) -> String = jsonValueReplacer,
        ): LoggedHttpCall.(source: BufferedSource, sink: BufferedSink) -> Unit {
            // Keys keep their given order in the list.
            return jsonScrubber(keys.toList(), replacer)
        }
    }
}
