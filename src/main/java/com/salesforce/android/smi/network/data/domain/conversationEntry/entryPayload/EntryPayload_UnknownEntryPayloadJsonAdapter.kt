/*
 * Converts a fallback payload that carries only an id to and from JSON. Writing emits just the id
 * key. Reading ignores every other key and fails if id is absent or null.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class EntryPayload_UnknownEntryPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<EntryPayload.UnknownEntryPayload>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * 54 = 21 for the prefix + 32 for the type name + 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("EntryPayload.UnknownEntryPayload").append(')') }

  public override fun toJson(writer: JsonWriter, value_: EntryPayload.UnknownEntryPayload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): EntryPayload.UnknownEntryPayload {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated id overwrites the earlier one, while a null id throws.
        0 -> id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Any key other than id, such as an entryType, is discarded here, so it is not kept in
          // the payload.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The id check happens after endObject, once the whole object has been read.
    return EntryPayload.UnknownEntryPayload(
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }
}
