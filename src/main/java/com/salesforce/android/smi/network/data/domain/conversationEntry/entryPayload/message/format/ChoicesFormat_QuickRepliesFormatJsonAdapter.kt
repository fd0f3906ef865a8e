/*
 * Reads and writes a ChoicesFormat.QuickRepliesFormat as a JSON object with an "optionItems" list
 * and a "text" string. Its structure mirrors the DisplayableOptionsFormat adapter, with the same
 * keys and the same rules. Both fields are required and must be non-null. A value is only returned
 * once the object has been fully consumed, so a failure on either field aborts the whole read.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonUtil

internal class ChoicesFormat_QuickRepliesFormatJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChoicesFormat.QuickRepliesFormat>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "optionItems",
      "text"
  )

  /**
   * The third argument gives Moshi the JSON name to use in its error messages for this field.
   */
  private val listOfTypedOptionItemAdapter: JsonAdapter<List<OptionItem.TypedOptionItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OptionItem.TypedOptionItem::class.java), emptySet(),
      "optionItems")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  override fun toJson(writer: JsonWriter, value_: ChoicesFormat.QuickRepliesFormat?) {
    // Passing a null value to this adapter throws, so nullable values have to go through
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("optionItems")
    listOfTypedOptionItemAdapter.toJson(writer, value_.optionItems)
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): ChoicesFormat.QuickRepliesFormat {
    var optionItems: List<OptionItem.TypedOptionItem>? = null
    var text: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          optionItems = listOfTypedOptionItemAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
              "optionItems", "optionItems", reader)
        }

        1 -> {
          text = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("text", "text", reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName and skipValue drop an unrecognised key together with its whole value, even a
          // nested object or array, so a newer payload still parses.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checked after endObject, so an object without "text" fails with missingProperty naming that
    // key, not with a null error.
    return ChoicesFormat.QuickRepliesFormat(
        optionItems = optionItems ?: throw JsonUtil.missingProperty("optionItems", "optionItems", reader),
        text = text ?: throw JsonUtil.missingProperty("text", "text", reader)
    )
  }

  /**
   * The capacity of 54 is the exact result length: 21 for the prefix, 32 for the type name and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("ChoicesFormat.QuickRepliesFormat").append(')') }
}
