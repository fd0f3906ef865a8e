/*
 * Converts JSON objects to and from NetworkPreChatField.ChoiceList with Moshi. fromJson walks the
 * object's keys once, storing each recognized value in a nullable local and skipping unknown keys.
 * It builds the ChoiceList only after the object closes, so keys may arrive in any order. toJson
 * writes the six properties in a fixed order and never writes a type key. The child adapters are
 * fetched from the Moshi instance once, at construction, and are shared by fields of the same
 * kind.
 */
package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.NetworkPreChatField.ChoiceList
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetworkPreChatField_ChoiceListJsonAdapter(moshi: Moshi) : JsonAdapter<ChoiceList>() {
    /**
     * selectName returns a key's position in this list, or -1, so the when branches 0 to 5 must
     * follow this exact order; "type" is not listed, so an incoming type key is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "order", "labels",
            "required", "maxLength", "choiceListId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "order")

    private val nullableNetworkPreChatLabelsAdapter: JsonAdapter<NetworkPreChatLabels?> =
            moshi.adapter(NetworkPreChatLabels::class.java, emptySet(), "labels")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "required")

    /**
     * Capacity 52 is the exact length: 21 for the prefix, 30 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("NetworkPreChatField.ChoiceList").append(')')
    }

    override fun fromJson(reader: JsonReader): ChoiceList {
        var name: String? = null
        var order: Int? = null
        var labels: NetworkPreChatLabels? = null
        var required: Boolean? = null
        var maxLength: Int? = null
        var choiceListId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required key fails here at once; a duplicate key
                // simply overwrites the earlier value.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                1 -> order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order",
                        "order", reader)
                // labels alone may be null or absent, and both cases end as null.
                2 -> labels = nullableNetworkPreChatLabelsAdapter.fromJson(reader)
                3 -> required = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "required", "required", reader)
                4 -> maxLength = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "maxLength", "maxLength", reader)
                5 -> choiceListId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "choiceListId", "choiceListId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that never appeared is reported here, only after the whole object has
        // been read.
        return ChoiceList(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                order = order ?: throw Util.missingProperty("order", "order", reader),
                labels = labels,
                required = required ?: throw Util.missingProperty("required", "required",
                            reader),
                maxLength = maxLength ?: throw Util.missingProperty("maxLength", "maxLength",
                            reader),
                choiceListId = choiceListId ?: throw Util.missingProperty("choiceListId",
                            "choiceListId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChoiceList?) {
        // A null value is rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("order")
        intAdapter.toJson(writer, value_.order)
        writer.name("labels")
        nullableNetworkPreChatLabelsAdapter.toJson(writer, value_.labels)
        writer.name("required")
        booleanAdapter.toJson(writer, value_.required)
        writer.name("maxLength")
        intAdapter.toJson(writer, value_.maxLength)
        writer.name("choiceListId")
        stringAdapter.toJson(writer, value_.choiceListId)
        writer.endObject()
    }
}
