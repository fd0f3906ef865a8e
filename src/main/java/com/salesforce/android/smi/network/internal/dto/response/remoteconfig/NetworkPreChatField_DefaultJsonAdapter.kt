/*
 * Converts JSON objects to and from NetworkPreChatField.Default with Moshi. Unlike the ChoiceList
 * shape, the field type is read from and written to the JSON through an adapter for
 * NetworkPreChatFieldType, and it is required. fromJson collects values in nullable locals in any
 * key order, skipping unknown keys, and constructs Default only after endObject. toJson emits all
 * six properties in the same order as the options list.
 */
package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.NetworkPreChatField.Default
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetworkPreChatField_DefaultJsonAdapter(moshi: Moshi) : JsonAdapter<Default>() {
    /**
     * These indices drive the when in fromJson: 3 is type, 4 required and 5 maxLength, which
     * differs from the ChoiceList adapter's numbering, so reordering this list means renumbering
     * the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "order", "labels",
            "type", "required", "maxLength")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "order")

    private val nullableNetworkPreChatLabelsAdapter: JsonAdapter<NetworkPreChatLabels?> =
            moshi.adapter(NetworkPreChatLabels::class.java, emptySet(), "labels")

    private val networkPreChatFieldTypeAdapter: JsonAdapter<NetworkPreChatFieldType> =
            moshi.adapter(NetworkPreChatFieldType::class.java, emptySet(), "type")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "required")

    /**
     * 49 is the exact string length: 21 for the prefix, 27 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("NetworkPreChatField.Default").append(')')
    }

    override fun fromJson(reader: JsonReader): Default {
        var name: String? = null
        var order: Int? = null
        var labels: NetworkPreChatLabels? = null
        var type: NetworkPreChatFieldType? = null
        var required: Boolean? = null
        var maxLength: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each required key read as JSON null throws unexpectedNull immediately; a
                // repeated key keeps its last value.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                1 -> order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order",
                        "order", reader)
                2 -> labels = nullableNetworkPreChatLabelsAdapter.fromJson(reader)
                3 -> type = networkPreChatFieldTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type", "type", reader)
                4 -> required = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "required", "required", reader)
                5 -> maxLength = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "maxLength", "maxLength", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required keys surface here, after the object is fully consumed, and the first
        // absent one in argument order is the one reported.
        return Default(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                order = order ?: throw Util.missingProperty("order", "order", reader),
                labels = labels,
                type = type ?: throw Util.missingProperty("type", "type", reader),
                required = required ?: throw Util.missingProperty("required", "required",
                            reader),
                maxLength = maxLength ?: throw Util.missingProperty("maxLength", "maxLength",
                            reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Default?) {
        // Null input throws instead of producing a JSON null; nullable use needs the nullSafe
        // wrapper.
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
        // Type is written explicitly, so a Default keeps its type when it is read back through
        // this adapter.
        writer.name("type")
        networkPreChatFieldTypeAdapter.toJson(writer, value_.type)
        writer.name("required")
        booleanAdapter.toJson(writer, value_.required)
        writer.name("maxLength")
        intAdapter.toJson(writer, value_.maxLength)
        writer.endObject()
    }
}
