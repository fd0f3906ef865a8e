/*
 * Converts a streaming-token payload to and from a JSON object with the keys id, streamingToken
 * and entryType, handing each value to an adapter taken from the supplied Moshi instance. Writing
 * always emits all three keys in that fixed order. Reading accepts them in any order and skips
 * unknown keys. It requires id and streamingToken, while a missing entryType leaves the payload
 * with the entryType it was constructed with.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingToken
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class EntryPayload_StreamingTokenPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<EntryPayload.StreamingTokenPayload>() {
  /**
   * selectName in fromJson returns the index in this list, so the 0, 1 and 2 branches must follow
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "streamingToken", "entryType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val streamingTokenAdapter: JsonAdapter<StreamingToken> =
      moshi.adapter(StreamingToken::class.java, emptySet(), "streamingToken")

  private val conversationEntryTypeAdapter: JsonAdapter<ConversationEntryType> =
      moshi.adapter(ConversationEntryType::class.java, emptySet(), "entryType")

  /**
   * The capacity 56 is the exact length of the result: 21 for the prefix, 34 for the type name and
   * 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("EntryPayload.StreamingTokenPayload").append(')') }

  public override fun toJson(writer: JsonWriter, value_: EntryPayload.StreamingTokenPayload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.stringAdapter.toJson(writer, value_.id)
    writer.name("streamingToken")
    this.streamingTokenAdapter.toJson(writer, value_.streamingToken)
    writer.name("entryType")
    this.conversationEntryTypeAdapter.toJson(writer, value_.entryType)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): EntryPayload.StreamingTokenPayload {
    var id: String? = null
    var streamingToken: StreamingToken? = null
    var entryType: ConversationEntryType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a known key throws at once instead of counting as absent, and
        // a repeated key overwrites the earlier value.
        0 -> id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> streamingToken = this.streamingTokenAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("streamingToken", "streamingToken", reader)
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
    // Required keys are checked only after the whole object is consumed, so a missing one is
    // reported at the object's end.
    val result = EntryPayload.StreamingTokenPayload(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        streamingToken = streamingToken ?: throw Util.missingProperty("streamingToken", "streamingToken", reader)
    ).apply {
      // Only a non-null parsed value replaces the entryType set by the constructor.
      this.entryType = entryType ?: this.entryType
    }
    return result
  }
}
