/*
 * Converts a typing-started payload to and from a JSON object with id, timestamp and entryType,
 * each value handled by an adapter resolved from Moshi. Serialization writes all three keys in a
 * fixed order. Deserialization collects them in any order, ignores unknown keys, and builds the
 * payload only after the object ends. It fails if id or timestamp is absent or null, and it
 * applies entryType only when one was read.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class EntryPayload_TypingStartedIndicatorPayloadJsonAdapter(moshi: Moshi) :
    JsonAdapter<EntryPayload.TypingStartedIndicatorPayload>() {
  /**
   * This order fixes the branch numbers in fromJson; reordering it without updating the when
   * branches would misroute fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "timestamp", "entryType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "timestamp")

  private val conversationEntryTypeAdapter: JsonAdapter<ConversationEntryType> =
      moshi.adapter(ConversationEntryType::class.java, emptySet(), "entryType")

  /**
   * 21 prefix characters + 42 for the type name + 1 parenthesis = 64.
   */
  public override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("EntryPayload.TypingStartedIndicatorPayload").append(')') }

  public override fun toJson(writer: JsonWriter, value_: EntryPayload.TypingStartedIndicatorPayload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.stringAdapter.toJson(writer, value_.id)
    writer.name("timestamp")
    this.longAdapter.toJson(writer, value_.timestamp)
    writer.name("entryType")
    this.conversationEntryTypeAdapter.toJson(writer, value_.entryType)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): EntryPayload.TypingStartedIndicatorPayload {
    var id: String? = null
    var timestamp: Long? = null
    var entryType: ConversationEntryType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // If the same key appears twice, the last value wins; a null value throws instead.
        1 -> timestamp = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
        2 -> entryType = this.conversationEntryTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("entryType", "entryType", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Construction happens after endObject, so the reader has already consumed the full object
    // when a missing key is reported.
    val result = EntryPayload.TypingStartedIndicatorPayload(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader)
    ).apply {
      // The constructor's entryType stays when the JSON had no entryType key.
      this.entryType = entryType ?: this.entryType
    }
    return result
  }
}
