/*
 * Converts a typing-indicator payload to and from a JSON object with id, startedTimestamp and
 * entryType. Each value goes through an adapter obtained from Moshi, with the timestamp read and
 * written as a primitive long. Output always lists the three keys in a fixed order, while input
 * may list them in any order and may carry extra keys, which are skipped. id and startedTimestamp
 * are mandatory, and entryType overrides the constructor's value only when present.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class EntryPayload_TypingIndicatorPayloadJsonAdapter(moshi: Moshi) :
    JsonAdapter<EntryPayload.TypingIndicatorPayload>() {
  /**
   * The indices 0, 1 and 2 returned by selectName map onto this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "startedTimestamp", "entryType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
      "startedTimestamp")

  private val conversationEntryTypeAdapter: JsonAdapter<ConversationEntryType> =
      moshi.adapter(ConversationEntryType::class.java, emptySet(), "entryType")

  /**
   * 57 = 21 for the prefix + 35 for the type name + 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("EntryPayload.TypingIndicatorPayload").append(')') }

  public override fun toJson(writer: JsonWriter, value_: EntryPayload.TypingIndicatorPayload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.stringAdapter.toJson(writer, value_.id)
    writer.name("startedTimestamp")
    this.longAdapter.toJson(writer, value_.startedTimestamp)
    writer.name("entryType")
    this.conversationEntryTypeAdapter.toJson(writer, value_.entryType)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): EntryPayload.TypingIndicatorPayload {
    var id: String? = null
    var startedTimestamp: Long? = null
    var entryType: ConversationEntryType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // A null startedTimestamp is rejected rather than left unset, so a payload never lacks a
        // start time.
        1 -> startedTimestamp = this.longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("startedTimestamp", "startedTimestamp", reader)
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
    // The missingProperty checks run after endObject, once every key has been seen.
    val result = EntryPayload.TypingIndicatorPayload(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        startedTimestamp = startedTimestamp ?:
            throw Util.missingProperty("startedTimestamp", "startedTimestamp", reader)
    ).apply {
      // A missing or unparsed entryType keeps the constructor's default.
      this.entryType = entryType ?: this.entryType
    }
    return result
  }
}
