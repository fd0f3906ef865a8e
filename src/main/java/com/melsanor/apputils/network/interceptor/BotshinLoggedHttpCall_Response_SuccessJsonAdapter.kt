/*
 * Converts LoggedHttpCall.Response.Success to and from a JSON object with protocol, status,
 * message, headers, source and contentType. Protocol, headers, source and contentType pass through
 * delegate adapters taken from the Moshi instance, while status and message are read directly.
 * fromJson gathers keys in any order and throws one JsonDataException naming every missing
 * required value. It then builds the object and overlays contentType with copy only if that key
 * appeared.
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
import okhttp3.MediaType
import okhttp3.Protocol

/** JsonAdapter for [LoggedHttpCall.Response.Success]. */
@InternalBotshinApi internal class BotshinLoggedHttpCall_Response_SuccessJsonAdapter(moshi: Moshi) :
  NamedJsonAdapter<LoggedHttpCall.Response.Success>("BotshinJsonAdapter(LoggedHttpCall.Response.Success)") {
  private val protocolAdapter: JsonAdapter<Protocol> = moshi.adapter(Protocol::class.javaObjectType)

  private val headersAdapter: JsonAdapter<Headers> = moshi.adapter(Headers::class.javaObjectType)

  private val sourceAdapter: JsonAdapter<LoggedHttpCall.ResponseSource> =
      moshi.adapter(LoggedHttpCall.ResponseSource::class.javaObjectType)

  private val contentTypeAdapter: JsonAdapter<MediaType> = moshi.adapter(MediaType::class.javaObjectType)

  /**
   * Index 0 is protocol through 5 is contentType, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("protocol", "status", "message", "headers", "source", "contentType")

  override fun fromJson(reader: JsonReader): LoggedHttpCall.Response.Success? {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull<LoggedHttpCall.Response.Success>()
    }
    var protocolResult1: Protocol? = null
    // The flag is needed because 0 is both the default and a valid Int, so only statusDone shows
    // that status was actually read.
    var statusResult1: Int = 0
    var statusDone: Boolean = false
    var messageResult1: String? = null
    var headersResult1: Headers? = null
    var sourceResult1: LoggedHttpCall.ResponseSource? = null
    var contentTypeResult1: MediaType? = null
    var contentTypeDone: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> protocolResult1 = protocolAdapter.fromJson(reader)
        // An explicit null status is skipped without setting the flag, so "status": null fails as
        // missing.
        1 -> if (reader.peek() == JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          statusResult1 = reader.nextInt()
          statusDone = true
        }
        // message is optional, and a null or absent value leaves it null.
        2 -> if (reader.peek() == JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          messageResult1 = reader.nextString()
        }
        3 -> headersResult1 = headersAdapter.fromJson(reader)
        4 -> sourceResult1 = sourceAdapter.fromJson(reader)
        // The flag is set whatever the delegate returns, so any contentType given in the JSON,
        // null included, replaces the constructor default.
        5 -> {
          contentTypeResult1 = contentTypeAdapter.fromJson(reader)
          contentTypeDone = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All four required checks run before anything is thrown, so an object missing protocol and
    // source reports both, with the reader path appended.
    var errorBuilder1 = null as StringBuilder?
    if (protocolResult1 == null) {
      errorBuilder1 = errorBuilder1.appendNullableError("protocol")
    }
    if (!statusDone) {
      errorBuilder1 = errorBuilder1.appendNullableError("status")
    }
    if (headersResult1 == null) {
      errorBuilder1 = errorBuilder1.appendNullableError("headers")
    }
    if (sourceResult1 == null) {
      errorBuilder1 = errorBuilder1.appendNullableError("source")
    }
    if (errorBuilder1 != null) {
    	throw errorBuilder1!!.append(" (at path ").append(reader.path).append(')').toString().let { JsonDataException(it) }
    } else {

      val success = LoggedHttpCall.Response.Success(
          protocol = protocolResult1!!,
          status = statusResult1,
          message = messageResult1,
          headers = headersResult1!!,
          source = sourceResult1!!
      )
      // For example, an object without a contentType key keeps success.contentType as the
      // constructor set it.
      return success.copy(
          contentType = if (contentTypeDone) contentTypeResult1 else success.contentType
      )
    }
  }

  /**
   * Writes every key in a fixed order, including the optional message and contentType even when
   * they are null.
   */
  override fun toJson(writer: JsonWriter, value: LoggedHttpCall.Response.Success?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("protocol")
    protocolAdapter.toJson(writer, value.protocol)
    writer.name("status")
    writer.value(value.status)
    writer.name("message")
    writer.value(value.message)
    writer.name("headers")
    headersAdapter.toJson(writer, value.headers)
    writer.name("source")
    sourceAdapter.toJson(writer, value.source)
    writer.name("contentType")
    contentTypeAdapter.toJson(writer, value.contentType)
    writer.endObject()
  }
}
