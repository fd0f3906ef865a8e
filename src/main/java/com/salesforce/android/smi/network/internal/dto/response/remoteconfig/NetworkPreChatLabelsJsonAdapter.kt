/*
 * Converts NetworkPreChatLabels to and from a JSON object whose one required key, display, is read
 * and written through a Moshi string adapter built once per adapter instance.
 */
package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetworkPreChatLabelsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkPreChatLabels>() {

    /**
     * selectName returns an index into this list, so 0 means display and -1 means any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("display")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, kotlin.collections.emptySet(), "display")

    override fun fromJson(reader: JsonReader): NetworkPreChatLabels {
        var display: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for display fails here, before the missing-property check
                // runs.
                0 -> display = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("display", "display", reader)

                -1 -> {
                    // Unknown keys are consumed along with their values, so the reader is
                    // positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If display appears more than once, the last value wins; if it never appears, parsing
        // fails here.
        return NetworkPreChatLabels(
            display = display ?: throw Util.missingProperty("display", "display", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetworkPreChatLabels?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("display")
        stringAdapter.toJson(writer, value_.display)
        writer.endObject()
    }

    /**
     * Capacity 42 is the exact length: a 21-character prefix, the 20-character type name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("NetworkPreChatLabels").append(')')
    }
}
