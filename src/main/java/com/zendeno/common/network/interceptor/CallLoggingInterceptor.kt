package com.zendeno.common.network.interceptor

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
import java.util.Locale
import java.util.UUID
import kotlin.text.Regex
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
 * Interceptor that stores calls for debugging.
 *
 * The [CallStorage] is used to store call details, and the [CallBodyStorage]s are used to store each
 * request and response body, from which they can be read back for logging purposes.
 *
 * To generate logs in a standard archive format, use the [writeHarArchive] method to store the contents.
 *
 * @param callStorage backing storage for type-agnostic details of each call, eg. method, url, etc
 * @param requestBodyStorage backing storage for request bodies, keyed to a particular call
 * @param responseBodyStorage backing storage for response bodies, keyed to a particular call
 *
 * @param creatorName the name of the app, included in log contents
 * @param creatorVersion the version of the app, included in log contents
 *
 * @param shouldIntercept a predicate that takes a request, and returns whether it should be logged
 * @param generateId a function that generates a **unique** ID for the request, which will be used in
 *   future method calls to query particular requests
 *
 * @param maxCallCount the maximum number of calls to store. Excess records will be evicted
 * @param maxCallAgeSeconds the maximum age of calls to retain. Older records will be evicted
 *
 * @param requestScrubber a request pre-process hook that allows customisation of request metadata
 * @param responseScrubber a response pre-process hook that allows customisation of response metadata
 *
 * @param requestBodyScrubber a request body scrubbing hook, that allows customisation of the
 *   request body *before* it is sent to the log files
 * @param responseBodyScrubber a response body scrubbing hook, that allows customisation of the
 *   response body *before* it is sent to the log files.
 *
 * ## Storage Flexibility
 *
 * The primary storage for this solution is intended to be via `MirroredRequestBody` and
 * `MirroredResponseBody` instances that mirror the bodies to storage as they are read
 * by OkHttp. However, this interceptor is flexible enough to support other storage solutions.
 *
 * For example, if the maximum number of calls to store is low enough, they could simply
 * be kept in a memory cache of the appropriate size.
 *
 * ## HAR Files
 *
 * The [writeHarArchive] method supports a number of outputs for flexibility and
 * convenience: a [BufferedSink], a [File] or an [OutputStream], optionally limited to
 * a set of call IDs.
 *
 * ## Limitations
 *
 * A few features of the HAR specification are not present in these archives:
 *
 * - `cache`: cache values for requests and responses
 * - `timings`: SOCKS, connection, blocked, etc timings
 * - `serverIPAddress`: remote IP address for responses
 * - `connection`: remote address for responses
 */
class CallLoggingInterceptor(
    private val callStorage: CallStorage,
    private val requestBodyStorage: CallBodyStorage,
    private val responseBodyStorage: CallBodyStorage,
    private val creatorName: String,
    private val creatorVersion: String,
    private val shouldIntercept: (Request) -> Boolean = { true },
    private val generateId: (Request) -> String = { UUID.randomUUID().toString() },
    private val maxCallCount: Int = DEFAULT_MAX_CALL_COUNT,
    private val maxCallAgeSeconds: Long = DEFAULT_MAX_CALL_AGE_SECONDS,
    private val requestScrubber: (LoggedHttpCall.Request) -> LoggedHttpCall.Request = { it },
    private val requestBodyScrubber: BodyScrubber = { _, source, sink -> sink.writeAll(source) },
    private val responseScrubber: (LoggedHttpCall.Response) -> LoggedHttpCall.Response = { it },
    private val responseBodyScrubber: BodyScrubber = { _, source, sink -> sink.writeAll(source) },
) : Interceptor {
    // Zero or a negative value would evict every call as soon as it is stored.
    init {
        require(maxCallCount > 0) { "maxCallCount must be > 0" }
        require(maxCallAgeSeconds > 0) { "maxCallAgeSeconds must be > 0" }
    }

    /**
     * Create a complete HAR archive, writing the content out to a specific [BufferedSink].
     */
    @WorkerThread
    fun writeHarArchive(sink: BufferedSink) {
        writeHarEntries(sink, getCalls())
    }

    /**
     * Create a complete HAR archive, writing the content out to a [File].
     */
    @WorkerThread
    fun writeHarArchive(file: File) {
        file.sink().buffer().use { writeHarArchive(it) }
    }

    /**
     * Create a complete HAR archive, writing the content out to a specific [OutputStream].
     */
    @WorkerThread
    fun writeHarArchive(outputStream: OutputStream) {
        // Nothing closes this buffer, so the caller keeps ownership of outputStream and must close
        // it.
        writeHarArchive(outputStream.sink().buffer())
    }

    /**
     * Create a HAR archive containing only specified log entries, and write that content out to a specific [BufferedSink].
     */
    @WorkerThread
    fun writeHarArchive(sink: BufferedSink, ids: Set<String>) {
        writeHarEntries(sink, callStorage.getCallsMatching(ids))
    }

    /**
     * Create a HAR archive containing only specified log entries, and write that content out to a [File].
     */
    @WorkerThread
    fun writeHarArchive(file: File, ids: Set<String>) {
        file.sink().buffer().use { writeHarArchive(it, ids) }
    }

    /**
     * Create a HAR archive containing only specified log entries, and write that content out to a specific [OutputStream].
     */
    @WorkerThread
    fun writeHarArchive(outputStream: OutputStream, ids: Set<String>) {
        writeHarArchive(outputStream.sink().buffer(), ids)
    }

    @Volatile
    private var storageCleaned: Boolean = false

    /**
     * Removes stored bodies that no longer belong to a stored call.
     */
    private fun retainStoredBodies() {
        // If the storage has already been cleaned for this instance's lifetime, don't perform
        // operations that won't perform any changes
        if (storageCleaned) return

        synchronized(lock) {
            if (storageCleaned) return
            val ids = callStorage.getIds()
            requestBodyStorage.retainAll(ids)
            responseBodyStorage.retainAll(ids)
            storageCleaned = true
        }
    }

    /**
     * Stores the [call] entry and cleans up storage beyond its limits. If the call is not
     * stored, its bodies are deleted.
     */
    private fun storeCall(call: LoggedHttpCall) {
        val newCall = call.copy(
            request = requestScrubber(call.request),
            response = responseScrubber(call.response)
        )
        // The call record is scrubbed, but the stored bodies are not; the body scrubbers are
        // applied only when an archive is written. If addCall refuses the call, its bodies are
        // deleted by the same ID so no orphans remain.
        if (callStorage.addCall(newCall)) {
            cleanup()
        } else {
            requestBodyStorage.delete(call.id)
            responseBodyStorage.delete(call.id)
        }
    }

    private fun storeFailedCall(id: String, request: Request, requestAt: Long, error: Exception) {
        storeCall(
            LoggedHttpCall(
                id = id,
                request = LoggedHttpCall.Request(request),
                response = LoggedHttpCall.Response.Error(error.message),
                sentRequestAt = requestAt
            )
        )
    }

    private fun storeResponse(id: String, response: Response) {
        val call = LoggedHttpCall(
            id = id,
            request = LoggedHttpCall.Request(response.request),
            response = LoggedHttpCall.Response.Success(response),
            sentRequestAt = response.sentRequestAtMillis,
            receivedResponseAt = response.receivedResponseAtMillis,
            requestCompleteAt = when {
                // Responses served from cache use their receive time. All others use the time of
                // storage.
                response.cacheResponse != null -> response.receivedResponseAtMillis
                else -> System.currentTimeMillis()
            }
        )
        storeCall(call)
    }

    companion object {
        private const val DEFAULT_MAX_CALL_AGE_SECONDS: Long = 30 * 60
        private const val DEFAULT_MAX_CALL_COUNT: Int = 500

        private fun formatInstant(instant: Instant): String {
            // The output carries the device's zone offset, for example 2024-01-01T12:00+01:00. The
            // instant is the same whatever the zone.
            return instant.atZone(ZoneId.systemDefault()).toOffsetDateTime().toString()
        }

        private fun formatProtocol(protocol: Protocol): String {
            return when (protocol) {
                Protocol.HTTP_1_0 -> "HTTP/1.0"
                Protocol.HTTP_1_1 -> "HTTP/1.1"
                // HTTP/2 with prior knowledge is still HTTP/2 on the wire, so both map to one
                // label.
                Protocol.HTTP_2, Protocol.H2_PRIOR_KNOWLEDGE -> "HTTP/2.0"
                else -> protocol.toString().uppercase(Locale.ROOT)
            }
        }

        /**
         * Returns a body scrubbing hook that replaces values for matching JSON keys within a body.
         *
         * @param paths the JSON keys to replace the value for
         * @param replacer a value replacer that should be applied to the key value
         */
        @JvmStatic
        public fun jsonScrubber(
            paths: Set<String>,
            replacer: (String, Boolean, () -> Any?) -> String? = defaultReplacer
        ): BodyScrubber {
            val jsonScrubber = JsonScrubber(paths, replacer)
            return { _, source, sink ->
                jsonScrubber.scrub(source, sink)
            }
        }

        /**
         * Returns a body scrubbing hook that replaces values for matching JSON keys within a body.
         *
         * @param paths regexes of one or more keys to replace if matched
         * @param replacer a value replacer that should be applied to the key value
         */
        @JvmStatic
        public fun jsonScrubber(
            paths: List<Regex>,
            replacer: (String, Boolean, () -> Any?) -> String? = defaultReplacer
        ): BodyScrubber {
            val jsonScrubber = JsonScrubber(paths, replacer)
            return { _, source, sink ->
                jsonScrubber.scrub(source, sink)
            }
        }

        /**
         * Returns a body scrubbing hook that replaces values for matching JSON keys within a body.
         *
         * @param keys the JSON keys to replace the value for
         * @param replacer a value replacer that should be applied to the key value
         */
        @JvmStatic
        public fun jsonScrubber(
            keys: Array<String>,
            replacer: (String, Boolean, () -> Any?) -> String? = defaultReplacer
        ): BodyScrubber {
            return jsonScrubber(keys.toSet(), replacer)
        }

        /**
         * Returns a body scrubbing hook that replaces values for matching JSON keys within a body.
         *
         * @param keys regexes of one or more keys to replace if matched
         * @param replacer a value replacer that should be applied to the key value
         */
        @JvmStatic
        public fun jsonScrubber(
            keys: Array<Regex>,
            replacer: (String, Boolean, () -> Any?) -> String? = defaultReplacer
        ): BodyScrubber {
            return jsonScrubber(keys.toList(), replacer)
        }
    }

    private fun writeBody(
        writer: JsonWriter,
        responseBody: Source,
        call: LoggedHttpCall,
        scrubber: BodyScrubber,
        base64: Boolean,
    ): Long {
        // This returns the number of bytes read from the stored body, counted before scrubbing,
        // rather than the number written. That count becomes bodySize or size, and -1 means there
        // is no stored body.
        return writer.valueSink().use { valueSink ->
            val mirroredResponseBody = SizeLoggingSource(responseBody)
            mirroredResponseBody.buffer().use { source ->
                val json = if (base64) {
                    // Moshi's valueSink takes raw JSON, so the quotes are written by hand around
                    // the Base64 text. NO_WRAP keeps line breaks out of the string, and NO_CLOSE
                    // keeps valueSink open when the Base64 stream closes.
                    valueSink.writeUtf8("\"")
                    val stream = valueSink.outputStream()
                    val base64Stream = Base64OutputStream(stream, Base64.NO_CLOSE or Base64.NO_WRAP)
                    base64Stream.sink()
                } else {
                    // Text bodies go through JsonStringSink, which is expected to emit them as a
                    // JSON string value.
                    JsonStringSink(valueSink)
                }
                // Closing this sink flushes the last Base64 block before the closing quote is
                // written below. Swapping the order would yield truncated output.
                json.buffer().use { sink ->
                    scrubber(call, source, sink)
                }
                if (base64) {
                    valueSink.writeUtf8("\"")
                }
            }
            mirroredResponseBody.readBytes
        }
    }

    private fun writeHarEntries(sink: BufferedSink, calls: Sequence<LoggedHttpCall>) {
        JsonWriter.of(sink).apply {
            beginObject()
            name("log").apply {
                beginObject()
                name("version").value("1.2")
                name("creator").apply {
                    beginObject()
                    name("name").value(creatorName)
                    name("version").value(creatorVersion)
                    endObject()
                }
                name("entries").apply {
                    beginArray()
                    calls.forEach { entry ->
                        beginObject()
                        // sentRequestAt is epoch milliseconds.
                        name("startedDateTime").value(formatInstant(Instant.ofEpochMilli(entry.sentRequestAt)))
                        name("time").value(entry.totalDuration)
                        name("request").run {
                            writeRequest(this, entry)
                        }
                        name("response").run {
                            writeResponse(this, entry)
                        }
                        name("cache").apply {
                            beginObject()
                            endObject()
                        }
                        name("timings").apply {
                            beginObject()
                            endObject()
                        }
                        endObject() // Entry
                    }
                    endArray()
                }
                endObject() // Log
            }
            endObject()
            // The writer is flushed so that everything reaches the sink. It is not closed here;
            // the File overload closes the sink through use.
            flush()
        }
    }

    private fun writeRequest(writer: JsonWriter, call: LoggedHttpCall) {
        val request = call.request

        writer.beginObject()
        writer.name("method").value(request.method)
        writer.name("url").value(request.url.toString())
        // The request has no protocol of its own, so the response's protocol is used. Failed calls
        // fall back to HTTP/1.1.
        writer.name("httpVersion").value(formatProtocol((call.response as? LoggedHttpCall.Response.Success)?.protocol ?: Protocol.HTTP_1_1))
        writer.name("cookies").apply {
            beginArray()
            request.headers.values("Cookie").asSequence().flatMap { it.splitToSequence("; ") }.forEach {
                // Each "; "-separated pair is split on the first "=" only, so values may contain
                // "=". A pair with no "=" is written with an empty value.
                val (cookieName, cookieValue) = it.split("=", limit = 2).let { parts -> parts[0] to parts.getOrElse(1) { "" } }
                beginObject()
                name("name").value(cookieName)
                name("value").value(cookieValue)
                endObject()
            }
            endArray()
        }
        writer.name("headers").apply {
            beginArray()
            for (i in 0..<request.headers.size) {
                beginObject()
                name("name").value(request.headers.name(i))
                name("value").value(request.headers.value(i))
                endObject()
            }
            val mediaType = request.contentType
            // A Content-Type carried only by the body is added, so the archive shows it like a
            // real header. It is not added when a header already exists.
            if (request.headers["Content-Type"] == null && mediaType != null) {
                beginObject()
                name("name").value("Content-Type")
                name("value").value(mediaType.toString())
                endObject()
            }
            endArray()
        }
        writer.name("queryString").apply {
            beginArray()
            val url = request.url
            for (i in 0..<url.querySize) {
                beginObject()
                name("name").value(url.queryParameterName(i))
                // HAR needs a string, so a flag-style parameter with no value becomes "".
                name("value").value(url.queryParameterValue(i) ?: "")
                endObject()
            }
            endArray()
        }

        val body = requestBodyStorage.source(call.id)
        // The length is captured inside the postData object and emitted afterwards as bodySize,
        // because HAR keeps these at different levels.
        val length = writer.name("postData").run {
            beginObject()
            val length = name("mimeType").value(request.contentType?.toString()).run {
                if (body != null) {
                    writeBody(name("text"), body, call, requestBodyScrubber, false)
                } else {
                    -1L
                }
            }
            endObject()
            length
        }

        // Header sizes are not tracked. HAR uses -1 for unknown.
        writer.name("headersSize").value(-1)
        writer.name("bodySize").value(length)
        writer.name("comment").value("Call ID: ${call.id}")

        writer.endObject()
    }

    private fun writeResponse(writer: JsonWriter, call: LoggedHttpCall) {
        when (val response = call.response) {
            is LoggedHttpCall.Response.Success -> {
                writer.beginObject()
                writer.name("_charlesStatus").value("COMPLETE")
                writer.name("status").value(response.status)
                writer.name("statusText").value(response.message)
                writer.name("httpVersion").value(formatProtocol(response.protocol))
                writer.name("cookies").apply {
                    beginArray()
                    val cookies = response.headers.values("Set-Cookie").asSequence().map {
                        Cookie.parse(call.request.url, it)
                    }.filterNotNull()
                    cookies.forEach { cookie ->
                        beginObject()
                        name("name").value(cookie.name)
                        name("value").value(cookie.value)
                        name("path").value(cookie.path)
                        name("domain").value(cookie.domain)
                        name("expires").value(
                            // Cookies without an explicit expiry carry the maximum date
                            cookie.expiresAt.takeIf { it != 253402300799999L }?.let {
                                formatInstant(
                                    Instant.ofEpochMilli(it)
                                )
                            }
                        )
                        name("httpOnly").value(cookie.httpOnly)
                        name("secure").value(cookie.secure)
                        endObject()
                    }
                    endArray()
                }
                writer.name("headers").apply {
                        beginArray()

                        // Pseudo header carrying the status code
                        beginObject()
                    // The status is also exposed as an HTTP/2-style pseudo-header ahead of the
                    // real ones.
                    name("name").value(":status")
                    name("value").value(response.status.toString())
                        endObject()

                        for (i in 0..<response.headers.size) {
                            beginObject()
                            name("name").value(response.headers.name(i))
                            name("value").value(response.headers.value(i))
                            endObject()
                        }
                    endArray()
                }

                val body = responseBodyStorage.source(call.id)
                val length = writer.name("content").run {
                    beginObject()
                    val contentType = response.contentType
                    name("mimeType").value(contentType?.toString())
                    val length = if (body != null) {
                        this.name("text").let {
                            // Only JSON, or text with a charset that equals UTF-8, is embedded as
                            // readable text. Everything else, including text with no charset and
                            // content with no type, is Base64-encoded. JSON is treated as UTF-8
                            // whatever charset it declares.
                            val isUtf8Text = when {
                                contentType == null -> false
                                contentType.isJson() -> true
                                !contentType.isText() -> false
                                contentType.charset() != Charset.forName("UTF-8") -> false
                                else -> true
                            }
                            writeBody(it, body, call, responseBodyScrubber, !isUtf8Text)
                        }
                    } else {
                        -1L
                    }
                    name("size").value(length)
                    endObject()
                    length
                }

                writer.name("redirectURL").value(response.headers["Location"])
                writer.name("headersSize").value(-1)

                // This can put a second "comment" key into the same object, followed by the Call
                // ID comment.
                if (response.source == LoggedHttpCall.ResponseSource.CACHE) {
                    writer.name("comment").value("From cache")
                }

                writer.name("bodySize").value(length)
                writer.name("comment").value("Call ID: ${call.id}")
            }
            is LoggedHttpCall.Response.Error -> {
                writer.beginObject()
                writer.name("_charlesStatus").value("EXCEPTION")
                writer.name("status").value(-1L)
                writer.name("statusText").value("Failed")
                writer.name("httpVersion").value(formatProtocol(Protocol.HTTP_1_1))
                writer.name("cookies").apply {
                    beginArray()
                    endArray()
                }
                writer.name("headers").apply {
                    beginArray()
                    endArray()
                }
                writer.name("content").apply {
                    beginObject()
                    name("size").value(0L)
                    name("mimeType").value("application/octet-stream")
                    endObject()
                }
                writer.name("redirectURL").value("")
                writer.name("headersSize").value(-1)
                writer.name("bodySize").value(-1)
                response.message?.let {
                    writer.name("comment").value(it)
                }
            }
        }


        writer.endObject()
    }

    /**
     * Clean up any call storage that has expired.
     */
    public fun cleanup() {
        // When both limits are at their maximum, no eviction could ever happen, so the storage
        // query is skipped.
        if (maxCallAgeSeconds == Long.MAX_VALUE && maxCallCount == Integer.MAX_VALUE) return

        // The age cutoff is now minus maxCallAgeSeconds in milliseconds. With the default of 1800
        // seconds, calls sent more than 1,800,000 ms ago are evicted. Long.MIN_VALUE disables the
        // age cutoff, and it also avoids overflow from MAX_VALUE * 1000.
        val removedCalls = callStorage.cleanup(
            maxAge = if (maxCallAgeSeconds == Long.MAX_VALUE) Long.MIN_VALUE else System.currentTimeMillis() - (maxCallAgeSeconds * 1000),
            maxCount = maxCallCount,
        )
        requestBodyStorage.deleteAll(removedCalls)
        responseBodyStorage.deleteAll(removedCalls)
    }

    /**
     * Clear all logged calls from storage.
     */
    public fun clear() {
        // Orphans are swept first so that bodies not tied to any listed call are also covered by
        // the deletes below.
        retainStoredBodies()
        val removedCalls = callStorage.clear()
        requestBodyStorage.deleteAll(removedCalls)
        responseBodyStorage.deleteAll(removedCalls)
    }

    public fun getCall(id: String): LoggedHttpCall? {
        return callStorage.getCall(id)
    }

    public fun getCalls(): Sequence<LoggedHttpCall> {
        return callStorage.getAllCalls()
    }

    @WorkerThread
    public fun getRequestBody(id: String): BufferedSource? {
        return requestBodyStorage.source(id)?.buffer()
    }

    @WorkerThread
    public fun getResponseBody(id: String): BufferedSource? {
        return responseBodyStorage.source(id)?.buffer()
    }

    private val lock: Any = Any()

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        if (!shouldIntercept(originalRequest)) {
            return chain.proceed(originalRequest)
        }

        // This runs once per instance, on the first intercepted call. It drops body files left
        // over from calls no longer present in callStorage.
        retainStoredBodies()

        val callId = generateId(originalRequest)
        val mirroredRequestBody = originalRequest.body?.let { MirroredRequestBody(it, callId, requestBodyStorage) }
        val request = when {
            // A body-carrying request is rebuilt around a mirror so that its bytes reach
            // requestBodyStorage under callId as OkHttp writes them. Method and headers stay as
            // they are, and only the body is swapped.
            mirroredRequestBody != null -> originalRequest.newBuilder().method(originalRequest.method, mirroredRequestBody).build()
            else -> originalRequest
        }

        val requestAt = System.currentTimeMillis()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            storeFailedCall(callId, request, requestAt, e)
            throw e
        }

        // The chain returns only the final response. Each earlier hop in priorResponse is stored
        // as its own call with a freshly generated ID, walking back from the newest redirect to
        // the first one. These hops get no mirrored bodies, so their bodies are written as absent.
        var redirect: Response? = response.priorResponse
        while (redirect != null) {
            val redirectId = generateId(redirect.request)
            storeResponse(redirectId, redirect)
            redirect = redirect.priorResponse
        }

        // Without a body, nothing will signal completion later, so the call is stored at once.
        // With a body, storage is deferred to the mirror's callback, which runs once the caller
        // has consumed the body. A caller that never reads the body may leave the call unstored.
        val responseBody = response.body ?: run {
            storeResponse(callId, response)
            return response
        }

        return response.newBuilder()
            .body(MirroredResponseBody(responseBody, responseBodyStorage.sink(callId).buffer(), { storeResponse(callId, response) }))
            .build()
    }
}
