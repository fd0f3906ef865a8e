/*
 * Converts a ChoicesFormat.DisplayableOptionsFormat to and from a JSON object holding
 * "optionItems" and "text". Moshi supplies one child adapter per field when this adapter is built.
 * toJson writes both keys in a fixed order. fromJson accepts them in any order, skips unknown keys
 * and builds the object only after the closing brace.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonUtil

internal class ChoicesFormat_DisplayableOptionsFormatJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChoicesFormat.DisplayableOptionsFormat>() {
  /**
   * selectName in fromJson returns a name's position in this list, and that position picks the
   * when branch, so reordering these strings means renumbering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "optionItems",
      "text"
  )

  private val listOfTypedOptionItemAdapter: JsonAdapter<List<OptionItem.TypedOptionItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OptionItem.TypedOptionItem::class.java), emptySet(),
      "optionItems")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  override fun toJson(writer: JsonWriter, value_: ChoicesFormat.DisplayableOptionsFormat?) {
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

  override fun fromJson(reader: JsonReader): ChoicesFormat.DisplayableOptionsFormat {
    // These stay null until their key is read; if a key appears twice, the last value wins.
    var optionItems: List<OptionItem.TypedOptionItem>? = null
    var text: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here with unexpectedNull; the missingProperty check below
          // is only for an absent key.
          optionItems = listOfTypedOptionItemAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
              "optionItems", "optionItems", reader)
        }

        1 -> {
          text = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("text", "text", reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChoicesFormat.DisplayableOptionsFormat(
        optionItems = optionItems ?: throw JsonUtil.missingProperty("optionItems", "optionItems", reader),
        text = text ?: throw JsonUtil.missingProperty("text", "text", reader)
    )
  }

  /**
   * The capacity of 60 is the exact result length: 21 for the prefix, 38 for the type name and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("ChoicesFormat.DisplayableOptionsFormat").append(')')
  }
}
