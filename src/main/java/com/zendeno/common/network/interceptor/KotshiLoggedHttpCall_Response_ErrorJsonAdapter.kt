/*
 * Converts LoggedHttpCall.Response.Error to and from a JSON object holding an optional message
 * string. fromJson never throws for missing data: an empty object, a null message or only unknown
 * keys all produce an Error whose message is null. toJson writes message through
 * JsonWriter.value(String), which writes a JSON null for a null message.
 */
package com.zendeno.common.network.interceptor

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import se.ansman.kotshi.InternalKotshiApi
import se.ansman.kotshi.NamedJsonAdapter

@InternalKotshiApi
internal class KotshiLoggedHttpCall_Response_ErrorJsonAdapter :
    NamedJsonAdapter<LoggedHttpCall.Response.Error>("KotshiJsonAdapter(LoggedHttpCall.Response.Error)") {
  private val options: JsonReader.Options = JsonReader.Options.of("message")

  @Suppress("USELESS_CAST", "UNCHECKED_CAST")
  override fun fromJson(__reader: JsonReader): LoggedHttpCall.Response.Error? {
    if (__reader.peek() == JsonReader.Token.NULL) {
      return __reader.nextNull()
    }
    var message: String? = null
    __reader.beginObject()
    while (__reader.hasNext()) {
      when (__reader.selectName(options)) {
        0 -> {
          if (__reader.peek() == JsonReader.Token.NULL) {
            __reader.skipValue()
          } else {
            message = __reader.nextString()
          }
        }
        -1 -> {
          // Unknown name, skip it.
          __reader.skipName()
          __reader.skipValue()
        }
      }
    }
    __reader.endObject()
    // With no required properties there is no validation step before construction.
    return LoggedHttpCall.Response.Error(
        message = message
    )
  }

  override fun toJson(__writer: JsonWriter, __value: LoggedHttpCall.Response.Error?) {
    if (__value == null) {
      __writer.nullValue()
      return
    }
    __writer.beginObject()
    __writer.name("message")
    __writer.value(__value.message)
    __writer.endObject()
  }
}
