/*
 * Converts ProgressIndicatorFormat.Text to and from a JSON object with a single text string. Only
 * text is read or written; formatType is never serialized because the class fixes it.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProgressIndicatorFormat_TextJsonAdapter(moshi: Moshi) : JsonAdapter<ProgressIndicatorFormat.Text>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("text")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("ProgressIndicatorFormat.Text").append(')')
    }

    override fun fromJson(reader: JsonReader): ProgressIndicatorFormat.Text {
        var text: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for text throws at once rather than waiting for the missing-property
                // check.
                0 -> text = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("text", "text", reader)

                -1 -> {
                    reader.skipName()
                    // Unknown keys are consumed whole, name and value, and ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without text fails here, while an empty string is accepted.
        return ProgressIndicatorFormat.Text(text ?: throw Util.missingProperty("text", "text", reader))
    }

    override fun toJson(writer: JsonWriter, value_: ProgressIndicatorFormat.Text?) {
        // A null value is rejected; an adapter wrapped with nullSafe() deals with nulls before
        // this method is called.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("text")
            stringAdapter.toJson(writer, value_.text)
            writer.endObject()
        }
    }

}
