/*
 * Maps ChoicesResponseFormat.ChoicesResponseSelectionsFormat to a single-key JSON object,
 * {"selectedOptions": [...]}, and back. The element conversion is delegated to a list adapter that
 * Moshi resolves for OptionItem.SelectionsOptionItem. formatType is neither written nor read,
 * because the class fixes it to Selections. Reading skips any other key and needs
 * "selectedOptions" to be present and non-null.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonUtil

internal class ChoicesResponseFormat_ChoicesResponseSelectionsFormatJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChoicesResponseFormat.ChoicesResponseSelectionsFormat>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "selectedOptions")

  /**
   * Types.newParameterizedType builds List<SelectionsOptionItem> at runtime, so Moshi picks an
   * element adapter rather than a raw list adapter.
   */
  private val listOfSelectionsOptionItemAdapter: JsonAdapter<List<OptionItem.SelectionsOptionItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OptionItem.SelectionsOptionItem::class.java),
      emptySet(), "selectedOptions")

  override fun toJson(writer: JsonWriter, value_: ChoicesResponseFormat.ChoicesResponseSelectionsFormat?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("selectedOptions")
    listOfSelectionsOptionItemAdapter.toJson(writer, value_.selectedOptions)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): ChoicesResponseFormat.ChoicesResponseSelectionsFormat {
    var selectedOptions: List<OptionItem.SelectionsOptionItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Only index 0 or -1 can come back here, because the options hold a single name.
      when (reader.selectName(options)) {
        0 -> {
          selectedOptions = listOfSelectionsOptionItemAdapter.fromJson(reader) ?:
              throw JsonUtil.unexpectedNull("selectedOptions", "selectedOptions", reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty JSON array is accepted and gives an empty selectedOptions list; only an absent key
    // throws here.
    return ChoicesResponseFormat.ChoicesResponseSelectionsFormat(
        selectedOptions = selectedOptions ?: throw JsonUtil.missingProperty("selectedOptions",
            "selectedOptions", reader)
    )
  }

  /**
   * The capacity of 75 is the exact result length: 21 for the prefix, 53 for the qualified type
   * name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(75) {
      append("GeneratedJsonAdapter(").append("ChoicesResponseFormat.ChoicesResponseSelectionsFormat"
      ).append(')') }
}
