/*
 * Converts a RoutingWorkResultPayload to and from a JSON object with the keys "id", "workType" and
 * "entryType", using one Moshi-supplied adapter per value type. fromJson reads keys in any order,
 * skips unknown ones and builds the payload from the two required values. It then sets entryType
 * on the result, since entryType is not a constructor argument. No value may be JSON null.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload.RoutingWorkResultPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingWorkType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

public class EntryPayload_RoutingWorkResultPayloadJsonAdapter(moshi: Moshi) :
  JsonAdapter<EntryPayload.RoutingWorkResultPayload>() {
  /**
   * The index order of these keys matches the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "workType", "entryType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val routingWorkTypeAdapter: JsonAdapter<RoutingWorkType> =
      moshi.adapter(RoutingWorkType::class.java, emptySet(), "workType")

  private val conversationEntryTypeAdapter: JsonAdapter<ConversationEntryType> =
      moshi.adapter(ConversationEntryType::class.java, emptySet(), "entryType")

  /**
   * entryType is always written, even though reading treats it as optional. A null value throws;
   * use nullSafe() to allow it.
   */
  public override fun toJson(writer: JsonWriter, value_: RoutingWorkResultPayload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("workType")
    routingWorkTypeAdapter.toJson(writer, value_.workType)
    writer.name("entryType")
    conversationEntryTypeAdapter.toJson(writer, value_.entryType)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): RoutingWorkResultPayload {
    var id: String? = null
    var workType: RoutingWorkType? = null
    var entryType: ConversationEntryType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)

        1 -> workType = routingWorkTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("workType", "workType", reader)

        // An explicit null for entryType is rejected, even though the key itself may be omitted.
        2 -> entryType = conversationEntryTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("entryType", "entryType", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only id and workType are required; a missing one throws missingProperty naming the JSON key.
    val result: RoutingWorkResultPayload = RoutingWorkResultPayload(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        workType = workType ?: throw Util.missingProperty("workType", "workType", reader)
    )
    // When the key was absent, the object's own entryType is reassigned to itself, so the value it
    // held after construction stays.
    result.entryType = entryType ?: result.entryType
    return result
  }

  public override fun toString(): String =
      ("GeneratedJsonAdapter(" + "EntryPayload.RoutingWorkResultPayload" + ")")
}
