/*
 * Converts LoggedHttpCall.Request to and from a JSON object with method, url, headers and
 * contentType. url, headers and contentType are read and written by Moshi adapters fetched at
 * construction, while method is a plain string. fromJson accepts keys in any order, skips unknown
 * ones, and throws one JsonDataException listing every missing required value.
 */
package com.melsanor.apputils.network.interceptor

import com.melsanor.apputils.botshin.InternalBotshinApi
import com.melsanor.apputils.botshin.NamedJsonAdapter
import com.melsanor.apputils.botshin.appendNullableError
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.MediaType

/** JsonAdapter for [LoggedHttpCall.Request]. */
@InternalBotshinApi internal class BotshinLoggedHttpCall_RequestJsonAdapter(moshi: Moshi) :
  NamedJsonAdapter<LoggedHttpCall.Request>("BotshinJsonAdapter(LoggedHttpCall.Request)") {
  private val urlAdapter: JsonAdapter<HttpUrl> = moshi.adapter(HttpUrl::class.javaObjectType)

  private val headersAdapter: JsonAdapter<Headers> = moshi.adapter(Headers::class.javaObjectType)

  private val contentTypeAdapter: JsonAdapter<MediaType> = moshi.adapter(MediaType::class.javaObjectType)

  /**
   * Indices 0 to 3 follow this order and match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("method", "url", "headers", "contentType")

  override fun fromJson(reader: JsonReader): LoggedHttpCall.Request? {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull<LoggedHttpCall.Request>()
    }
    var methodResult1: String? = null
    var urlResult1: HttpUrl? = null
    var headersResult1: Headers? = null
    var contentTypeResult1: MediaType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null method is skipped, so it is reported as missing after the object ends.
        0 -> if (reader.peek() == JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          methodResult1 = reader.nextString()
        }
        // If the delegate returns null, url stays unset and fails the required check below.
        1 -> urlResult1 = urlAdapter.fromJson(reader)
        2 -> headersResult1 = headersAdapter.fromJson(reader)
        // contentType is optional: whatever the delegate returns is kept, and an absent key leaves
        // it null.
        3 -> contentTypeResult1 = contentTypeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object holding only "method": "GET" fails with one message naming url and
    // headers, followed by the reader path.
    var errorBuilder1 = null as StringBuilder?
    if (methodResult1 == null) {
      errorBuilder1 = errorBuilder1.appendNullableError("method")
    }
    if (urlResult1 == null) {
      errorBuilder1 = errorBuilder1.appendNullableError("url")
    }
    if (headersResult1 == null) {
      errorBuilder1 = errorBuilder1.appendNullableError("headers")
    }
    if (errorBuilder1 != null) {
    	throw errorBuilder1!!.append(" (at path ").append(reader.path).append(')').toString().let { JsonDataException(it) }
    } else {

      return LoggedHttpCall.Request(
          method = methodResult1!!,
          url = urlResult1!!,
          headers = headersResult1!!,
          contentType = contentTypeResult1
      )
    }
  }

  /**
   * Writes every key, including contentType even when it is null, which is handed as is to its
   * delegate adapter.
   */
  override fun toJson(writer: JsonWriter, value: LoggedHttpCall.Request?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("method")
    writer.value(value.method)
    writer.name("url")
    urlAdapter.toJson(writer, value.url)
    writer.name("headers")
    headersAdapter.toJson(writer, value.headers)
    writer.name("contentType")
    contentTypeAdapter.toJson(writer, value.contentType)
    writer.endObject()
  }
}
