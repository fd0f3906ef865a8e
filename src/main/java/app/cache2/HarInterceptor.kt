/*
 * Records HTTP calls passing through an OkHttp interceptor chain and writes them out as a HAR 1.2
 * JSON log. `intercept` tees request bodies into one `CacheStore` and response bodies into
 * another, both keyed by a generated call id, then builds a `LoggedHttpCall` once the response
 * body is closed or the call fails. Call metadata lives in `IdCache`, and `trimCalls` drops stored
 * bodies for calls that fall outside the count and age limits. `writeTo` streams `getCalls()`
 * through Moshi's `JsonWriter`, reading each call's bodies back from the stores by id.
 */
package app.cache2

import android.util.Base64
import android.util.Base64OutputStream
import com.squareup.moshi.JsonWriter
import java.io.File
import java.nio.charset.Charset
import java.time.Instant
import java.time.ZoneId
import java.util.UUID
import mediatype.isJsonLike
import mediatype.isPlainText
import okhttp3.Cookie
import okhttp3.Interceptor
import okhttp3.Protocol
import app.cache2.Request
import app.cache2.Response
import okio.BufferedSink
import okio.BufferedSource
import app.cache2.Source
import okio.buffer
import okio.sink

/**
 * The scrubber lambdas run on every stored call and body, and default to passing data through
 * unchanged. The body scrubbers must copy from the source to the sink themselves, as the defaults
 * do with `writeAll`.
 */
class HarInterceptor(
  private val callStorage: IdCache,
  private val requestBodyStorage: CacheStore,
  private val responseBodyStorage: CacheStore,
  private val creatorName: String,
  private val creatorVersion: String,
  private val shouldIntercept: (Request) -> Boolean = { true },
  private val generateId: (Request) -> String = { UUID.randomUUID().toString() },
  private val maxCallCount: Int = 500,
  private val maxCallAgeSeconds: Long = 30L * 60,
  private val requestScrubber: (LoggedHttpCall.Request) -> LoggedHttpCall.Request = { it },
  private val requestBodyScrubber: (LoggedHttpCall, BufferedSource, BufferedSink) -> Unit = { _, source, sink -> sink.writeAll(source) },
  private val responseScrubber: (LoggedHttpCall.Response) -> LoggedHttpCall.Response = { it },
  private val responseBodyScrubber: (LoggedHttpCall, BufferedSource, BufferedSink) -> Unit = { _, source, sink -> sink.writeAll(source) },
) : Interceptor {
  // Guards only the one-time body cleanup in `saveIds`.
  private val lock = Any()

  // Volatile so the unlocked check in `saveIds` sees a write made under `lock` by another thread.
  @Volatile private var idsSaved = false

  init {
    // Both limits must be positive; `Int.MAX_VALUE` and `Long.MAX_VALUE` act as "no limit" in
    // `trimCalls`.
    require(maxCallCount > 0) { "maxCallCount must be > 0" }
    require(maxCallAgeSeconds > 0) { "maxCallAgeSeconds must be > 0" }
  }

  // Runs once, on the first intercepted call. It deletes every stored body whose id is not among
  // `callStorage.ids`, so bodies left without a call record in the stores are cleared.
  private fun saveIds() {
    if (idsSaved) return

    synchronized(lock) {
      // Checked again inside the lock so that two threads passing the first check do not both run
      // the cleanup.
      if (idsSaved) return

      val callIds = callStorage.ids
      requestBodyStorage.removeAllExcept(callIds)
      responseBodyStorage.removeAllExcept(callIds)

      idsSaved = true
    }
  }

  // The response and request headers are scrubbed before the call-storage lookup; the body
  // scrubbers run later, when the HAR is written.
  private fun storeCall(call: LoggedHttpCall) {
    val scrubbed = call.copy(
      request = requestScrubber(call.request),
      response = responseScrubber(call.response)
    )

    if (callStorage.contains(scrubbed)) {
      trimCalls()
    } else {
      // Otherwise drop the stored bodies for this call
      requestBodyStorage.remove(call.id)
      responseBodyStorage.remove(call.id)
    }
  }

  private fun recordFailure(
    callId: String,
    request: Request,
    requestSentAt: Long,
    exception: Exception
  ) {
    val call = LoggedHttpCall(
      id = callId,
      request = LoggedHttpCall.Request(request),
      response = LoggedHttpCall.Response.Error(exception.message),
      sentRequestAt = requestSentAt,
    )

    storeCall(call)
  }

  private fun recordResponse(
    callId: String,
    response: Response,
  ) {
    // Timing comes from OkHttp's sent and received timestamps on the response.
    val call = LoggedHttpCall(
      id = callId,
      request = LoggedHttpCall.Request(response.request),
      response = LoggedHttpCall.Response.Success(response),
      sentRequestAt = response.sentRequestAtMillis,
      responseReceivedAt = response.receivedResponseAtMillis,
      durationMillis = if (response.f() == null) System.currentTimeMillis() - response.sentRequestAtMillis else response.receivedResponseAtMillis - response.sentRequestAtMillis,
    )

    storeCall(call)
  }

  /**
   * @param base64Encode whether to base64 encode the value prior to writing.
   */
  private fun writeBody(
    writer: JsonWriter,
    source: Source,
    call: LoggedHttpCall,
    writeAction: (LoggedHttpCall, BufferedSource, BufferedSink) -> Unit,
    base64Encode: Boolean,
  ): Long {
    // Moshi's `valueSink` takes raw JSON, so the quoting and encoding below must produce a valid
    // JSON value. It must be closed, here by `use`, before the writer is used again.
    val sink = writer.valueSink()

    return sink.use {
      // Counts the bytes read from storage, before scrubbing, and that count becomes the returned
      // size.
      val counter = ByteCountingSource(source)
      val bodySource = counter.buffer()
      bodySource.use {
        val encoder = if (base64Encode) {
          sink.writeUtf8("\"")
          // NO_CLOSE keeps the JSON sink open when the encoder is closed. NO_WRAP keeps newlines
          // out of the JSON string.
          Base64OutputStream(
            sink.outputStream(),
            Base64.NO_CLOSE or Base64.NO_WRAP,
          ).sink().buffer()
        } else {
          JsonStringSink(sink).buffer()
        }

        // The encoder is closed before the closing quote is written so that Base64 flushes its
        // final bytes and padding inside the quotes.
        encoder.use {
          writeAction(call, bodySource, it)
        }

        if (base64Encode) {
          sink.writeUtf8("\"")
        }
      }
      counter.bytesRead
    }
  }

  // Emits `log` with version, creator and one entry per call. `cache` and `timings` are written as
  // empty objects.
  private fun writeHar(sink: BufferedSink, calls: Sequence<LoggedHttpCall>) {
    val jsonWriter = JsonWriter.of(sink)
    jsonWriter.beginObject()

    jsonWriter.name("log").run {
      beginObject()

      name("version").value("1.2")

      name("creator").run {
        beginObject()
        name("name").value(creatorName)
        name("version").value(creatorVersion)
        endObject()
      }

      name("entries").run {
        beginArray()

        calls.forEach { call ->
          beginObject()

          name("startedDateTime").value(formatTimestamp(Instant.ofEpochMilli(call.sentRequestAt)))
          name("time").value(call.durationMillis)

          writeRequest(name("request"), call)
          writeResponse(name("response"), call)

          // Cache entry
          name("cache").run {
            beginObject()
            endObject()
          }

          // Timings entry
          name("timings").run {
            beginObject()
            endObject()
          }

          endObject() // entry
        }

        endArray()
      }

      endObject()
    }

    jsonWriter.endObject()

    jsonWriter.flush()
  }

  private fun writeRequest(writer: JsonWriter, call: LoggedHttpCall) = writer.run {
    val request = call.request

    beginObject()

    name("method").value(request.method)
    name("url").value(request.url.toString())
    // A failed call has no protocol, so it falls back to HTTP/1.1.
    name("httpVersion").value(
      ((call.response as? LoggedHttpCall.Response.Success)?.protocol  ?: Protocol.HTTP_1_1).toHttpVersion()
    )

    name("cookies").run {
      beginArray()

      // Each Cookie header is split on "; " and then at the first "=". For example, "a=1; b" gives
      // (a, "1") and (b, "").
      request.headers.values("Cookie")
        .asSequence()
        .flatMap { it.splitToSequence("; ") }
        .map { it.split("=", limit = 2).let { parts -> parts[0] to parts.getOrElse(1) { "" } } }
        .forEach { (cookieName, cookieValue) ->
          beginObject()
          name("name").value(cookieName)
          name("value").value(cookieValue)
          endObject()
        }

      endArray()
    }

    name("headers").run {
      beginArray()

      val headers = request.headers

      (0 until headers.size).forEach { i ->
        beginObject()

        name("name").value(headers.name(i))
        name("value").value(headers.value(i))

        endObject()
      }

      // Adds a Content-Type entry from the body's media type only when no such header was set
      // explicitly, so it never appears twice.
      if (headers["Content-Type"] == null && request.contentType != null) {
        beginObject()
        name("name").value("Content-Type")
        name("value").value(request.contentType.toString())
        endObject()
      }

      endArray()
    }

    name("queryString").run {
      beginArray()

      val url = request.url
      (0 until url.querySize).forEach { i ->
        beginObject()
        name("name").value(url.queryParameterName(i))
        // A parameter with no value, such as `?flag`, is written with an empty string.
        name("value").value(url.queryParameterValue(i) ?: "")
        endObject()
      }

      endArray()
    }

    val postBodySource = requestBodyStorage.source(call.id)
    val bodySize = name("postData").run {
      beginObject()

      name("mimeType").value(request.contentType?.toString())

      // A value of -1 marks that no request body was stored for this id.
      val size = if (postBodySource != null) {
        writeBody(
          writer = name("text"),
          source = postBodySource,
          call = call,
          writeAction = requestBodyScrubber,
          base64Encode = false,
        )
      } else {
        -1L
      }

      endObject()
      size
    }

    // Size of HTTP request headers is not recorded
    name("headersSize").value((-1).toLong())

    name("bodySize").value(bodySize)

    name("comment").value("Call ID: ${call.id}")

    endObject()
  }

  private fun writeResponse(writer: JsonWriter, call: LoggedHttpCall) = writer.run {
    beginObject()

    when (val response = call.response) {
      is LoggedHttpCall.Response.Error -> {
        // Failed calls get fixed placeholder values: status -1, empty cookies and headers, and a
        // zero-size octet-stream content. The exception message is used as the comment when
        // present.
        name("_charlesStatus").value("EXCEPTION")
        name("status").value((-1).toLong())
        name("statusText").value("Failed")
        name("httpVersion").value(Protocol.HTTP_1_1.toHttpVersion())

        name("cookies").run {
          beginArray()
          endArray()
        }

        name("headers").run {
          beginArray()
          endArray()
        }

        name("content").run {
          beginObject()
          name("size").value(0L)
          name("mimeType").value("application/octet-stream")
          endObject()
        }

        name("redirectURL").value("")
        name("headersSize").value((-1).toLong())
        name("bodySize").value((-1).toLong())

        if (response.message != null) {
          name("comment").value(response.message)
        }
      }
      is LoggedHttpCall.Response.Success -> {
        name("_charlesStatus").value("COMPLETE")

        name("status").value(response.status)
        name("statusText").value(response.message)
        name("httpVersion").value(response.protocol.toHttpVersion())

        name("cookies").run {
          beginArray()

          response.headers.values("Set-Cookie")
            .asSequence()
            .map { Cookie.parse(call.request.url, it) }
            .filterNotNull()
            .forEach { cookie ->
              beginObject()
              name("name").value(cookie.name)
              name("value").value(cookie.value)

              name("path").value(cookie.path)
              name("domain").value(cookie.domain)
              // When `expiresAt` equals this constant, `expires` is written as JSON null;
              // otherwise it is written as a formatted timestamp.
              name("expires").value(cookie.expiresAt.takeIf { it != 253402300799999 }?.let {
                formatTimestamp(Instant.ofEpochMilli(cookie.expiresAt))
              })
              name("httpOnly").value(cookie.httpOnly)
              name("secure").value(cookie.secure)

              endObject()
            }

          endArray()
        }

        name("headers").run {
          beginArray()

          // Add HTTP/2 status pseudo header
          beginObject()
          // This pseudo header always comes first, ahead of the real headers.
          name("name").value(":status")
          name("value").value(response.status.toString())
          endObject()

          val headers = response.headers
          (0 until headers.size).forEach { i ->
            beginObject()

            name("name").value(headers.name(i))
            name("value").value(headers.value(i))

            endObject()
          }

          endArray()
        }

        val responseBodySource = responseBodyStorage.source(call.id)
        val size = name("content").run {
          beginObject()

          val contentType = response.contentType
          name("mimeType").value(contentType?.toString())

          val size = if (responseBodySource != null) {
            // BASE64 encode anything other than plain text or UTF-8 JSON text.
            val isTextualContent = contentType?.run {
              // `&&` binds tighter than `||`, so any plain-text type counts as textual, but
              // JSON-like types count only with an explicit UTF-8 charset. A null content type
              // falls back to `false`, which means Base64.
              isPlainText() || isJsonLike() && charset() == Charset.forName("UTF-8")
            } ?: false

            writeBody(
              writer = name("text"),
              source = responseBodySource,
              call = call,
              writeAction = responseBodyScrubber,
              base64Encode = !isTextualContent,
            )
          } else {
            -1L
          }

          // The byte count of the stored body, or -1 when none was stored.
          name("size").value(size)

          endObject()
          size
        }

        // JSON null when there is no Location header.
        name("redirectURL").value(response.headers["Location"])

        // Size of HTTP header section is not recorded.
        name("headersSize").value((-1).toLong())

        if (response.source == LoggedHttpCall.Source.CACHE) {
          name("comment").value("From cache")
        }

        name("bodySize").value(size)


        name("comment").value("Call ID: ${call.id}")
      }
    }

    endObject()
  }

  //
  // Interceptor
  //

  override fun intercept(chain: Interceptor.Chain): Response {
    // Requests rejected by `shouldIntercept` skip logging entirely, including the `saveIds`
    // cleanup.
    val request = chain.request()
    if (!shouldIntercept(request)) {
      return chain.proceed(request)
    }

    saveIds()

    val callId = generateId(request)

    val requestBody = request.body
    val decoratedRequest = if (requestBody != null) {
      // Wraps the request body so that, as OkHttp writes it, it is also stored under `callId` in
      // `requestBodyStorage`.
      val interceptingRequestBody = TeeResponseBody(
        responseBody = requestBody,
        callId = callId,
        cacheStore = requestBodyStorage
      )
      request.newBuilder()
        .method(request.method, interceptingRequestBody)
        .build()
    } else {
      request
    }

    // Taken before `proceed`, so a failure records when the attempt started.
    val requestSentAt = System.currentTimeMillis()
    return try {
      val response = chain.proceed(decoratedRequest)

      // Earlier responses in the chain are recorded as separate calls, each with an id from
      // `generateId`.
      var priorResponse = response.priorResponse
      while (priorResponse != null) {
        recordResponse(
          callId = generateId(priorResponse.request),
          response = priorResponse,
        )
        priorResponse = priorResponse.priorResponse
      }

      response.body?.let { body ->
        val callLogSink = responseBodyStorage.sink(callId).buffer()
        // The response is recorded only when the caller closes the body. The wrapper copies the
        // bytes read into `responseBodyStorage`, so the log holds what the caller actually
        // consumed.
        response.newBuilder()
          .body(
            CloseTrackingResponseBody(
              responseBody = body,
              callLogSink = callLogSink,
              closeListener = {
                recordResponse(callId, response)
              }
            )
          )
          .build()
      } ?: run {
        // With no body there is nothing to wait for, so the response is recorded at once.
        recordResponse(callId, response)
        response
      }
    } catch (e: Exception) {
      // The failure is logged against the decorated request, and the same exception is then
      // rethrown so callers see no difference.
      recordFailure(
        callId = callId,
        request = decoratedRequest,
        requestSentAt = requestSentAt,
        exception = e
      )
      throw e
    }
  }

  /**
   * Asks the call storage for the calls outside the `maxCallCount` and `maxCallAgeSeconds`
   * limits and removes their stored bodies.
   *
   * This may be invoked externally to prune calls as required at arbitrary times.
   */
  fun trimCalls() {
    // When both limits are disabled, nothing is queried or removed.
    if (maxCallAgeSeconds == Long.MAX_VALUE && maxCallCount == Int.MAX_VALUE) {
      return
    }

    val ageBoundary = if (maxCallAgeSeconds != Long.MAX_VALUE) {
      // For example, with the default 1800 seconds, the boundary is now − 1,800,000 ms. The
      // `Long.MAX_VALUE` guard avoids the overflow that `* 1000` would cause.
      System.currentTimeMillis() - maxCallAgeSeconds * 1000
    } else {
      Long.MIN_VALUE
    }

    val callIdsToRemove = callStorage.findIds(
      ageBoundary,
      maxCallCount
    )

    // Only the bodies are removed here; `callStorage.findIds` decides which ids fall outside the
    // limits.
    requestBodyStorage.removeAll(callIdsToRemove)
    responseBodyStorage.removeAll(callIdsToRemove)
  }

  /**
   * Returns a sequence of the logged calls held by the call storage.
   */
  fun getCalls(): Sequence<LoggedHttpCall> {
    return callStorage.sessionState
  }

  fun writeToFile(file: File) {
    // `use` closes the file sink even if writing throws.
    file.sink().buffer().use { sink ->
      writeTo(sink)
    }
  }

  fun writeTo(sink: BufferedSink) {
    writeHar(sink, getCalls())
  }

  companion object {
    private fun formatTimestamp(instant: Instant): String {
      // Produces an ISO-8601 string with the local offset, as returned by
      // `OffsetDateTime.toString`.
      return instant.atZone(ZoneId.systemDefault())
        .toOffsetDateTime()
        .toString()
    }

    private fun Protocol.toHttpVersion(): String {
      return when (this) {
        Protocol.HTTP_1_0 -> "HTTP/1.0"
        Protocol.HTTP_1_1 -> "HTTP/1.1"
        // Both HTTP/2 variants are reported the same way; any other protocol falls back to its
        // upper-cased `toString`.
        Protocol.H2_PRIOR_KNOWLEDGE -> "HTTP/2.0"
        Protocol.HTTP_2 -> "HTTP/2.0"
        else -> {
          // Reasonable guess
          toString().uppercase()
        }
      }
    }
  }

}
