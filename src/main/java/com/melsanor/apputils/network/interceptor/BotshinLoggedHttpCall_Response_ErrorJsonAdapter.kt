/*
 * Converts LoggedHttpCall.Response.Error to and from a JSON object whose only known key is
 * message.
 */
package com.melsanor.apputils.network.interceptor

import com.melsanor.apputils.botshin.InternalBotshinApi
import com.melsanor.apputils.botshin.NamedJsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/** JsonAdapter for [LoggedHttpCall.Response.Error]. */
@InternalBotshinApi internal class BotshinLoggedHttpCall_Response_ErrorJsonAdapter :
  NamedJsonAdapter<LoggedHttpCall.Response.Error>("BotshinJsonAdapter(LoggedHttpCall.Response.Error)") {
  /**
   * With a single name, selectName returns 0 for message and -1 for anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message")

  /**
   * Never throws for missing data: an absent or null message, or an empty object, yields
   * Error(message = null), and unknown keys are skipped.
   */
  override fun fromJson(reader: JsonReader): LoggedHttpCall.Response.Error? {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull<LoggedHttpCall.Response.Error>()
    }
    var messageResult1: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> if (reader.peek() == JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          messageResult1 = reader.nextString()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val messageResult: String? = messageResult1
    return LoggedHttpCall.Response.Error(
        message = messageResult
    )
  }

  /**
   * Always writes the message key, passing a null message straight to the writer.
   */
  override fun toJson(writer: JsonWriter, value: LoggedHttpCall.Response.Error?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("message")
    writer.value(value.message)
    writer.endObject()
  }
}
