/*
 * Converts FormResponseFormat.ResultFormResponseFormat to and from a JSON object with one key,
 * result, whose value the FormResult adapter reads and writes. Reading ignores other keys and
 * fails if result is absent or null; writing emits only that key.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FormResponseFormat_ResultFormResponseFormatJsonAdapter(moshi: Moshi) : JsonAdapter<FormResponseFormat.ResultFormResponseFormat>() {
    /**
     * With one name, selectName returns 0 for result and -1 for any other key.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("result")

    private val formResultAdapter: JsonAdapter<FormResult> =
            moshi.adapter(FormResult::class.java, emptySet(), "result")

    override fun toString(): String = buildString(65) {
        append("GeneratedJsonAdapter(").append("FormResponseFormat.ResultFormResponseFormat").append(')')
    }

    override fun fromJson(reader: JsonReader): FormResponseFormat.ResultFormResponseFormat {
        var result: FormResult? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If result appears more than once, the last value is kept.
                0 -> result = formResultAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("result", "result", reader)

                -1 -> {
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader in step for the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached with a null result for an empty object or one holding only unknown keys, so it
        // throws missingProperty.
        return FormResponseFormat.ResultFormResponseFormat(result ?: throw Util.missingProperty("result", "result", reader))
    }

    override fun toJson(writer: JsonWriter, value_: FormResponseFormat.ResultFormResponseFormat?) {
        // A null value is rejected; an adapter wrapped with nullSafe() deals with nulls before
        // this method is called.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("result")
            formResultAdapter.toJson(writer, value_.result)
            writer.endObject()
        }
    }

}
