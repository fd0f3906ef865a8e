/*
 * Converts FormResponseFormat.InputsFormResponseFormat to and from a JSON object holding a
 * formTitle and an inputValues list. fromJson collects both keys in any order, skips any other
 * keys, and requires both before it builds the object. toJson writes the two keys back in that
 * fixed order. Here formTitle is typed as TitleItem rather than DefaultTitleItem.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FormResponseFormat_InputsFormResponseFormatJsonAdapter(moshi: Moshi) : JsonAdapter<FormResponseFormat.InputsFormResponseFormat>() {
    /**
     * Index 0 is formTitle and index 1 is inputValues, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("formTitle",
            "inputValues")

    private val titleItemAdapter: JsonAdapter<TitleItem> =
            moshi.adapter(TitleItem::class.java, emptySet(), "formTitle")

    private val listOfInputValueAdapter: JsonAdapter<List<InputValue>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, InputValue::class.java), emptySet(),
                    "inputValues")

    override fun toString(): String = buildString(65) {
        append("GeneratedJsonAdapter(").append("FormResponseFormat.InputsFormResponseFormat").append(')')
    }

    override fun fromJson(reader: JsonReader): FormResponseFormat.InputsFormResponseFormat {
        var formTitle: TitleItem? = null
        var inputValues: List<InputValue>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key throws unexpectedNull at once, while an absent key is
                // caught only after the loop.
                0 -> formTitle = titleItemAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("formTitle", "formTitle", reader)

                1 -> inputValues = listOfInputValueAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("inputValues", "inputValues", reader)

                -1 -> {
                    reader.skipName()
                    // Both the name and its value are consumed, so the reader is positioned at the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both fields are required and have no defaults, so a single constructor call covers every
        // case and no mask is kept.
        return FormResponseFormat.InputsFormResponseFormat(formTitle ?: throw Util.missingProperty("formTitle", "formTitle", reader), inputValues ?: throw Util.missingProperty("inputValues", "inputValues", reader))
    }

    override fun toJson(writer: JsonWriter, value_: FormResponseFormat.InputsFormResponseFormat?) {
        // A null value is rejected; an adapter wrapped with nullSafe() deals with nulls before
        // this method is called.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("formTitle")
            titleItemAdapter.toJson(writer, value_.formTitle)
            writer.name("inputValues")
            listOfInputValueAdapter.toJson(writer, value_.inputValues)
            writer.endObject()
        }
    }

}
