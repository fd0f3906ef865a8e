/*
 * Converts a ProgressIndicatorPayload to and from a JSON object with the keys "id" and
 * "progressIndicator". Each value is handled by an adapter taken from the Moshi instance passed to
 * the constructor. Reading collects both values in any key order and skips unknown keys. The
 * payload is built only after the object is closed, so both keys are required and neither may be
 * JSON null.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload.ProgressIndicatorPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.progressIndicators.ProgressIndicator
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

public class EntryPayload_ProgressIndicatorPayloadJsonAdapter(moshi: Moshi) :
  JsonAdapter<EntryPayload.ProgressIndicatorPayload>() {
  /**
   * The position of each key in this list is the index that selectName returns in fromJson, so 0
   * means "id" and 1 means "progressIndicator".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "progressIndicator")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val progressIndicatorAdapter: JsonAdapter<ProgressIndicator> =
      moshi.adapter(ProgressIndicator::class.java, emptySet(), "progressIndicator")

  /**
   * A null value is rejected rather than written as JSON null; callers that need null output must
   * wrap this adapter with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: ProgressIndicatorPayload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("progressIndicator")
    progressIndicatorAdapter.toJson(writer, value_.progressIndicator)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): ProgressIndicatorPayload {
    var id: String? = null
    var progressIndicator: ProgressIndicator? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for id fails here with unexpectedNull, while a missing id key
        // fails later with missingProperty.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)

        1 -> progressIndicator = progressIndicatorAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("progressIndicator", "progressIndicator", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appears twice, the last value wins, because each occurrence overwrites the local
    // variable.
    return ProgressIndicatorPayload(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        progressIndicator = progressIndicator ?: throw Util.missingProperty("progressIndicator",
            "progressIndicator", reader)
    )
  }

  public override fun toString(): String =
      ("GeneratedJsonAdapter(" + "EntryPayload.ProgressIndicatorPayload" + ")")
}
