/*
 * Parses and writes one fault entry: an optional string code, a required explanation text and an
 * optional list of parameter/value pairs. The two strings are read inline, while the list goes to
 * a Moshi List adapter created once in the constructor. Only explanationText is checked after the
 * object closes; if it is missing, a JsonDataException names it along with the reader path.
 * Writing emits all three keys in a fixed order.
 */
package com.zendeno.location

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import hb0.a_2
import hb0.b_2

class RemoteFaultJsonAdapter(moshi: Moshi) : b_2<RemoteCompositeFault.RemoteFault>("KotshiJsonAdapter(RemoteCompositeFault.RemoteFault)") {
  private val paramValuesAdapter: JsonAdapter<List<RemoteCompositeFault.RemoteFault.RemoteParamValues>> = moshi.adapter(Types.newParameterizedType(List::class.java, RemoteCompositeFault.RemoteFault.RemoteParamValues::class.java), emptySet(), "paramValues")

  /**
   * Indices 0, 1 and 2 map to the when branches in fromJson, so this order and those branches must
   * change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("faultCode", "explanationText", "paramValues")

  override fun fromJson(reader: JsonReader): RemoteCompositeFault.RemoteFault? {
    if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<RemoteCompositeFault.RemoteFault>()

    var faultCodeValue: String? = null
    var explanationTextValue: String? = null
    var paramValuesValue: List<RemoteCompositeFault.RemoteFault.RemoteParamValues>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
          0 -> {
              // An explicit null is consumed and leaves faultCodeValue null, the same result as an
              // absent key. This is accepted because faultCode is not checked below.
              if (reader.peek() == JsonReader.Token.NULL) {
                 reader.skipValue()
              } else {
                 faultCodeValue = reader.nextString()
              }
          }
          1 -> {
              // Here a null does matter: {"explanationText": null} leaves the value null, so the
              // check below throws.
              if (reader.peek() == JsonReader.Token.NULL) {
                 reader.skipValue()
              } else {
                 explanationTextValue = reader.nextString()
              }
          }
          2 -> paramValuesValue = paramValuesAdapter.fromJson(reader)
          -1 -> {
              // unknown name, skip it
              reader.skipName()
              reader.skipValue()
          }
      }
    }
    reader.endObject()
    // Example: {"faultCode": "E1"} has no explanationText. The builder receives that single name,
    // and the exception message ends with the reader path in parentheses.
    var errorBuilder: StringBuilder? = null
    if (explanationTextValue == null) {
      errorBuilder = a_2.b(errorBuilder, "explanationText")
    }
    if (errorBuilder != null) {
      errorBuilder.append(" (at path ").append(reader.path).append(')')
      throw JsonDataException(errorBuilder.toString())
    }
    // explanationTextValue is non-null at this point, because the check above throws otherwise.
    return RemoteCompositeFault.RemoteFault(
        faultCode = faultCodeValue,
        explanationText = explanationTextValue!!,
        paramValues = paramValuesValue
    )
  }

  fun writeRemoteFault(writer: JsonWriter, value_: RemoteCompositeFault.RemoteFault?) {
    if (value_ == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("faultCode")
    // faultCode may be null here. JsonWriter.value(String?) turns it into a null value, and
    // whether the key then appears depends on the writer's serializeNulls setting.
    writer.value(value_.faultCode)
    writer.name("explanationText")
    writer.value(value_.explanationText)
    writer.name("paramValues")
    paramValuesAdapter.toJson(writer, value_.paramValues)
    writer.endObject()
  }

  override fun toJson(writer: JsonWriter, value: RemoteCompositeFault.RemoteFault?) = writeRemoteFault(writer, value)
}
