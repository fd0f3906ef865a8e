/*
 * Converts StreamingTextFormat to and from a JSON object with a single string field, text. Writing
 * emits only that field. Reading scans every name, keeps the text value, skips all other names,
 * and builds the object only after the JSON object closes.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@OptIn(ExperimentalStdlibApi::class)
internal class StreamingTokenMessageFormat_StreamingTextFormatJsonAdapter(moshi: Moshi) :
  JsonAdapter<StreamingTokenMessageFormat.StreamingTextFormat>() {
  /**
   * "text" is the only listed name, so selectName returns 0 for it and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  public override fun toJson(writer: JsonWriter,
      value_: StreamingTokenMessageFormat.StreamingTextFormat?) {
    // A null value is rejected here rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader):
      StreamingTokenMessageFormat.StreamingTextFormat {
    var text: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for text fails at once. If text appears twice, the later value
        // wins.
        0 -> text = stringAdapter.fromJson(reader) ?: throw unexpectedNull("text", "text", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value drops the unknown entry whole, even when its
          // value is a nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object with no text field, such as {}, fails here with a missing-property error.
    return StreamingTokenMessageFormat.StreamingTextFormat(
        text = text ?: throw missingProperty("text", "text", reader)
    )
  }

  /**
   * The capacity 69 is exactly the length of the resulting string, so the builder never grows.
   */
  public override fun toString(): String = buildString(69) {
      append("GeneratedJsonAdapter(").append("StreamingTokenMessageFormat.StreamingTextFormat")
      append(')')
    }
}
