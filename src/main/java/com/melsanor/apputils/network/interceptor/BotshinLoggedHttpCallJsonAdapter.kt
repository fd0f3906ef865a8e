/*
 * Converts LoggedHttpCall to and from a JSON object with the keys id, request, response,
 * sentRequestAt, receivedResponseAt and requestCompleteAt. The nested request and response go
 * through adapters fetched from the Moshi instance at construction, so both types must be
 * resolvable when this adapter is built. fromJson reads keys in any order into locals and reports
 * every missing required value in one JsonDataException. It then builds the object and overlays
 * the optional timestamps with copy. toJson writes the same keys in a fixed order, so its output
 * can be read back by fromJson.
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

/** JsonAdapter for [LoggedHttpCall]. */
@InternalBotshinApi internal class BotshinLoggedHttpCallJsonAdapter(moshi: Moshi) :
  NamedJsonAdapter<LoggedHttpCall>("BotshinJsonAdapter(LoggedHttpCall)") {
  private val requestAdapter: JsonAdapter<LoggedHttpCall.Request> =
      moshi.adapter(LoggedHttpCall.Request::class.javaObjectType)

  private val responseAdapter: JsonAdapter<LoggedHttpCall.Response> =
      moshi.adapter(LoggedHttpCall.Response::class.javaObjectType)

  /**
   * The when branches in fromJson rely on this order, with 0 for id through 5 for
   * requestCompleteAt, and selectName returns -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "request", "response", "sentRequestAt",
      "receivedResponseAt", "requestCompleteAt")

  override fun fromJson(reader: JsonReader): LoggedHttpCall? {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull<LoggedHttpCall>()
    }
    var idResult1: String? = null
    var requestResult1: LoggedHttpCall.Request? = null
    var responseResult1: LoggedHttpCall.Response? = null
    // A primitive default of 0 cannot tell absence from a real 0, so each non-null Long timestamp
    // is paired with a Done flag.
    var sentRequestAtResult1: Long = 0L
    var sentRequestAtDone: Boolean = false
    var receivedResponseAtResult1: Long? = null
    var receivedResponseAtDone: Boolean = false
    var requestCompleteAtResult1: Long = 0L
    var requestCompleteAtDone: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null id is skipped and left null, so it fails later as missing instead of
        // failing here.
        0 -> if (reader.peek() == JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          idResult1 = reader.nextString()
        }
        1 -> requestResult1 = requestAdapter.fromJson(reader)
        2 -> responseResult1 = responseAdapter.fromJson(reader)
        3 -> if (reader.peek() == JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          sentRequestAtResult1 = reader.nextLong()
          sentRequestAtDone = true
        }
        4 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            receivedResponseAtResult1 = reader.nextLong()
          }
          // An explicit null still overrides the default value.
          receivedResponseAtDone = true
        }
        // Unlike receivedResponseAt, a null requestCompleteAt is ignored and leaves the
        // constructor default in place.
        5 -> if (reader.peek() == JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          requestCompleteAtResult1 = reader.nextLong()
          requestCompleteAtDone = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every required check runs before anything is thrown, so JSON lacking both id and
    // sentRequestAt yields one exception naming both, with the reader path appended.
    var errorBuilder1 = null as StringBuilder?
    if (idResult1 == null) {
      errorBuilder1 = errorBuilder1.appendNullableError("id")
    }
    if (requestResult1 == null) {
      errorBuilder1 = errorBuilder1.appendNullableError("request")
    }
    if (responseResult1 == null) {
      errorBuilder1 = errorBuilder1.appendNullableError("response")
    }
    if (!sentRequestAtDone) {
      errorBuilder1 = errorBuilder1.appendNullableError("sentRequestAt")
    }
    if (errorBuilder1 != null) {
    	throw errorBuilder1!!.append(" (at path ").append(reader.path).append(')').toString().let { JsonDataException(it) }
    } else {

      // Only the required values go to the constructor; the optional timestamps keep their
      // constructor defaults unless the Done flags show the JSON supplied them.
      val loggedHttpCall = LoggedHttpCall(
          id = idResult1!!,
          request = requestResult1!!,
          response = responseResult1!!,
          sentRequestAt = sentRequestAtResult1
      )
      // For example, an object with "receivedResponseAt": null sets receivedResponseAt to null,
      // while omitting requestCompleteAt keeps loggedHttpCall.requestCompleteAt as constructed.
      return loggedHttpCall.copy(
          receivedResponseAt = if (receivedResponseAtDone) receivedResponseAtResult1 else loggedHttpCall.receivedResponseAt,
          requestCompleteAt = if (requestCompleteAtDone) requestCompleteAtResult1 else loggedHttpCall.requestCompleteAt
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: LoggedHttpCall?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("id")
    writer.value(value.id)
    writer.name("request")
    requestAdapter.toJson(writer, value.request)
    writer.name("response")
    responseAdapter.toJson(writer, value.response)
    writer.name("sentRequestAt")
    writer.value(value.sentRequestAt)
    writer.name("receivedResponseAt")
    writer.value(value.receivedResponseAt)
    writer.name("requestCompleteAt")
    writer.value(value.requestCompleteAt)
    writer.endObject()
  }
}
