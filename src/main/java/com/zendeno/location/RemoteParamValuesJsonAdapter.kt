/*
 * Reads and writes one parameter/value pair of a remote fault as a JSON object with two required
 * string keys, "param" and "value". Each string is read directly from the reader, explicit nulls
 * are consumed without being stored, and unknown keys are skipped. After the object closes, both
 * strings are checked together, so one JsonDataException can name every missing key plus the
 * reader path. Writing emits both keys in a fixed order.
 */
package com.zendeno.location

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import hb0.a_2
import hb0.b_2

class RemoteParamValuesJsonAdapter() : b_2<RemoteCompositeFault.RemoteFault.RemoteParamValues>("KotshiJsonAdapter(RemoteCompositeFault.RemoteFault.RemoteParamValues)") {
  private val options: JsonReader.Options = JsonReader.Options.of("param", "value")

  override fun fromJson(reader: JsonReader): RemoteCompositeFault.RemoteFault.RemoteParamValues? {
    if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<RemoteCompositeFault.RemoteFault.RemoteParamValues>()

    // Null means "not seen". A repeated key overwrites the earlier value, but a later explicit
    // null does not clear a value read earlier, since nulls are only skipped.
    var paramValue: String? = null
    var value_Value: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
          0 -> {
              if (reader.peek() == JsonReader.Token.NULL) {
                 reader.skipValue()
              } else {
                 paramValue = reader.nextString()
              }
          }
          1 -> {
              if (reader.peek() == JsonReader.Token.NULL) {
                 reader.skipValue()
              } else {
                 value_Value = reader.nextString()
              }
          }
          -1 -> {
              // unknown name, skip it
              reader.skipName()
              reader.skipValue()
          }
      }
    }
    reader.endObject()
    // collect all missing properties into one error
    var errorBuilder: StringBuilder? = null
    // Example: {"param": "id", "value": null} leaves only value_Value null. The message then names
    // "value" alone, followed by the path.
    if (paramValue == null) {
      errorBuilder = a_2.b(errorBuilder, "param")
    }
    if (value_Value == null) {
      errorBuilder = a_2.b(errorBuilder, "value")
    }
    if (errorBuilder != null) {
      errorBuilder.append(" (at path ").append(reader.path).append(')')
      throw JsonDataException(errorBuilder.toString())
    }
    // Both !! hold, because the block above throws whenever either string is null.
    return RemoteCompositeFault.RemoteFault.RemoteParamValues(
        param = paramValue!!,
        value = value_Value!!
    )
  }

  /**
   * Writes the same two key names that fromJson matches, so a non-null pair written here parses
   * back through fromJson.
   */
  fun writeRemoteParamValues(writer: JsonWriter, value_: RemoteCompositeFault.RemoteFault.RemoteParamValues?) {
    if (value_ == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("param")
    writer.value(value_.param)
    writer.name("value")
    writer.value(value_.value)
    writer.endObject()
  }

  override fun toJson(writer: JsonWriter, value: RemoteCompositeFault.RemoteFault.RemoteParamValues?) = writeRemoteParamValues(writer, value)
}
