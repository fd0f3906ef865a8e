/*
 * Converts SurveyParameterValue to and from a JSON object with keys valueType and textValue,
 * handing each field to a Moshi adapter for its type. Reading collects the fields in any order
 * into nullable locals and builds the object only once both are set. Writing emits both keys in a
 * fixed order.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.webView

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

public class SurveyParameterValueJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SurveyParameterValue>() {
  /**
   * The index in this list is what selectName returns, so the order must match the when branches
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("valueType", "textValue")

  private val valueTypeAdapter: JsonAdapter<ValueType> = moshi.adapter<ValueType>(ValueType::class.java, emptySet(),
      "valueType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "textValue")

  override fun toJson(writer: JsonWriter, value_: SurveyParameterValue?) {
    // Only non-null values are written; writing a nullable value needs nullSafe() around this
    // adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("valueType")
    valueTypeAdapter.toJson(writer, value_.valueType)
    writer.name("textValue")
    stringAdapter.toJson(writer, value_.textValue)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): SurveyParameterValue {
    var valueType: ValueType? = null
    var textValue: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An explicit JSON null for a known key fails at once, while a key that never appears fails
      // after the object ends. If a key is repeated, the last value wins.
      when (reader.selectName(options)) {
        0 -> valueType = valueTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("valueType",
            "valueType", reader)
        1 -> textValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("textValue",
            "textValue", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SurveyParameterValue(
        valueType = valueType ?: throw Util.missingProperty("valueType", "valueType", reader),
        textValue = textValue ?: throw Util.missingProperty("textValue", "textValue", reader)
    )
  }

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("SurveyParameterValue").append(')') }
}
