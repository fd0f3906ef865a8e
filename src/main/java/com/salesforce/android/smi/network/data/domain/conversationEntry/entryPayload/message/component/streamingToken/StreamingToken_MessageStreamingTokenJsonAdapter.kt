/*
 * Converts StreamingToken.MessageStreamingToken to and from a JSON object with the keys
 * sequenceNumber, timestamp, targetMessageIdentifier and token, using Moshi. The constructor gets
 * one delegate adapter per field type from the given Moshi instance, and both fromJson and toJson
 * pass each key's value through the matching delegate. Reading accepts keys in any order, skips
 * unknown ones, and rejects both explicit nulls and absent keys. Writing always emits all four
 * keys in a fixed order.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class StreamingToken_MessageStreamingTokenJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StreamingToken.MessageStreamingToken>() {
  /**
   * The index of each name here is what the when branches in fromJson match on, with 0 for
   * sequenceNumber and 3 for token, so reordering this list without the branches would store
   * values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sequenceNumber", "timestamp",
      "targetMessageIdentifier", "token")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "sequenceNumber")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "timestamp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "targetMessageIdentifier")

  private val streamingTokenMessageFormatAdapter: JsonAdapter<StreamingTokenMessageFormat> =
      moshi.adapter(StreamingTokenMessageFormat::class.java, emptySet(), "token")

  public override fun fromJson(reader: JsonReader): StreamingToken.MessageStreamingToken {
    // Locals start as null so that a value still null after the loop means its key never appeared
    // in the object.
    var sequenceNumber: Int? = null
    var timestamp: Long? = null
    var targetMessageIdentifier: String? = null
    var token: StreamingTokenMessageFormat? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a name not listed there.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for a known key fails here at once, which is separate from the
        // missing-key check after the loop.
        0 -> sequenceNumber = intAdapter.fromJson(reader) ?: throw unexpectedNull("sequenceNumber",
            "sequenceNumber", reader)

        1 -> timestamp = longAdapter.fromJson(reader) ?: throw unexpectedNull("timestamp",
            "timestamp", reader)

        2 -> targetMessageIdentifier = stringAdapter.fromJson(reader) ?: throw
            unexpectedNull("targetMessageIdentifier", "targetMessageIdentifier", reader)

        3 -> token = streamingTokenMessageFormatAdapter.fromJson(reader) ?: throw
            unexpectedNull("token", "token", reader)

      }
    }
    reader.endObject()
    // Each elvis throw turns an absent key into a missingProperty error, so an object with
    // sequenceNumber, timestamp and token but no targetMessageIdentifier fails at that argument.
    return StreamingToken.MessageStreamingToken(
        sequenceNumber = sequenceNumber ?: throw missingProperty("sequenceNumber",
            "sequenceNumber", reader),
        timestamp = timestamp ?: throw missingProperty("timestamp", "timestamp", reader),
        targetMessageIdentifier = targetMessageIdentifier ?: throw
            missingProperty("targetMessageIdentifier", "targetMessageIdentifier", reader),
        token = token ?: throw missingProperty("token", "token", reader)
    )
  }

  /**
   * Null is refused rather than written as JSON null, so callers that must write null need the
   * nullSafe() wrapper of this adapter.
   */
  public override fun toJson(writer: JsonWriter, value_: StreamingToken.MessageStreamingToken?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sequenceNumber")
    intAdapter.toJson(writer, value_.sequenceNumber)
    writer.name("timestamp")
    longAdapter.toJson(writer, value_.timestamp)
    writer.name("targetMessageIdentifier")
    stringAdapter.toJson(writer, value_.targetMessageIdentifier)
    writer.name("token")
    streamingTokenMessageFormatAdapter.toJson(writer, value_.token)
    writer.endObject()
  }

  /**
   * The capacity 58 is exactly the length of the built string (21 + 36 + 1 characters), so the
   * builder never has to grow.
   */
  public override fun toString(): String = buildString(58) {
    append("GeneratedJsonAdapter(").append("StreamingToken.MessageStreamingToken").append(')')
  }
}
