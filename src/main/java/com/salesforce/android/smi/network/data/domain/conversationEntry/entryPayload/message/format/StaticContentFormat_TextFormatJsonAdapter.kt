/*
 * Converts StaticContentFormat.TextFormat to and from a JSON object whose one key, text, must hold
 * a non-null string. Other keys are skipped on reading. No constructor defaults are involved, so
 * the object is always built directly.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class StaticContentFormat_TextFormatJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StaticContentFormat.TextFormat>() {
  /**
   * Index 0 here matches the only named branch in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  override fun toJson(writer: JsonWriter, value: StaticContentFormat.TextFormat?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value.text)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): StaticContentFormat.TextFormat {
    var text: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails at once, while an absent key fails only after the whole object has
        // been read.
        0 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text",
            "text", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StaticContentFormat.TextFormat(
        text = text ?: throw Util.missingProperty("text", "text", reader)
    )
  }

  /**
   * 52 is the exact length: 21 for the prefix, 30 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("StaticContentFormat.TextFormat").append(')')
      }
}
