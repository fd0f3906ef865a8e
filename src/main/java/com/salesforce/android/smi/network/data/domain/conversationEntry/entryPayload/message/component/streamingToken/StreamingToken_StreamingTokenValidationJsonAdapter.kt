/*
 * Reads and writes StreamingToken.StreamingTokenValidation as a JSON object holding
 * sequenceNumber, timestamp, targetMessageIdentifier and result, where result is handled by a
 * StreamingTokenValidationResult delegate. Delegate adapters are resolved once from Moshi at
 * construction and reused by every call. fromJson collects fields into nullable locals while
 * walking the object, then builds the value only once all four are present. toJson writes the four
 * keys in declaration order.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class StreamingToken_StreamingTokenValidationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StreamingToken.StreamingTokenValidation>() {
  /**
   * Positions 0 to 3 must line up with the when branches in fromJson, with result at index 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sequenceNumber",
      "timestamp", "targetMessageIdentifier", "result")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "sequenceNumber")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "timestamp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "targetMessageIdentifier")

  /**
   * How result is parsed, including what happens to an unrecognised value, depends on the adapter
   * Moshi supplies for StreamingTokenValidationResult.
   */
  private val streamingTokenValidationResultAdapter: JsonAdapter<StreamingTokenValidationResult> =
      moshi.adapter(StreamingTokenValidationResult::class.java, emptySet(), "result")

  public override fun fromJson(reader: JsonReader): StreamingToken.StreamingTokenValidation {
    var sequenceNumber: Int? = null
    var timestamp: Long? = null
    var targetMessageIdentifier: String? = null
    var result: StreamingTokenValidationResult? = null
    reader.beginObject()
    // Duplicate keys are not rejected, so a later occurrence overwrites the earlier value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be skipped so that the reader lands on the next key.
          reader.skipValue()
        }
        0 -> sequenceNumber = intAdapter.fromJson(reader) ?: throw unexpectedNull("sequenceNumber",
            "sequenceNumber", reader)

        // timestamp is read as a 64-bit Long, so values beyond the Int range are kept intact.
        1 -> timestamp = longAdapter.fromJson(reader) ?: throw unexpectedNull("timestamp",
            "timestamp", reader)

        2 -> targetMessageIdentifier = stringAdapter.fromJson(reader) ?: throw
            unexpectedNull("targetMessageIdentifier", "targetMessageIdentifier", reader)

        3 -> result = streamingTokenValidationResultAdapter.fromJson(reader) ?: throw
            unexpectedNull("result", "result", reader)

      }
    }
    // endObject follows the loop so that the reader is positioned after the closing brace when
    // control returns to the caller.
    reader.endObject()
    // Required-field checks run only here, after the whole object is consumed, so an absent key is
    // reported by missingProperty with the reader's current path.
    return StreamingToken.StreamingTokenValidation(
        sequenceNumber = sequenceNumber ?: throw missingProperty("sequenceNumber",
            "sequenceNumber", reader),
        timestamp = timestamp ?: throw missingProperty("timestamp", "timestamp", reader),
        targetMessageIdentifier = targetMessageIdentifier ?: throw
            missingProperty("targetMessageIdentifier", "targetMessageIdentifier", reader),
        result = result ?: throw missingProperty("result", "result", reader)
    )
  }

  /**
   * Passing null throws NullPointerException instead of writing JSON null, unless this adapter is
   * wrapped with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: StreamingToken.StreamingTokenValidation?): Unit {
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
    writer.name("result")
    streamingTokenValidationResultAdapter.toJson(writer, value_.result)
    writer.endObject()
  }

  /**
   * The capacity 61 matches the built string's length of 21 + 39 + 1 characters.
   */
  public override fun toString(): String = buildString(61) {
    append("GeneratedJsonAdapter(").append("StreamingToken.StreamingTokenValidation").append(')')
  }
}
