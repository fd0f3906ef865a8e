/*
 * Converts NetworkTermsAndConditions to and from JSON. isTermsAndConditionsEnabled must be present
 * and non-null, while isTermsAndConditionsRequired and label may be null or absent. Each key has
 * its own Moshi adapter: a primitive boolean adapter for the required flag, and boxed boolean and
 * string adapters that accept null for the optional fields. fromJson reads keys in any order into
 * nullable locals and checks only the enabled flag after the object ends. toJson writes all three
 * names and passes null optional values through their nullable adapters.
 */
package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetworkTermsAndConditionsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NetworkTermsAndConditions>() {

    /**
     * Positions 0, 1 and 2 here must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "isTermsAndConditionsEnabled", "isTermsAndConditionsRequired",
        "label"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType,
        kotlin.collections.emptySet(),
        "isTermsAndConditionsEnabled"
    )

    /**
     * Requested for the boxed Boolean class so that, unlike booleanAdapter, it can return null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType,
        kotlin.collections.emptySet(), "isTermsAndConditionsRequired"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        kotlin.collections.emptySet(), "label"
    )

    override fun fromJson(reader: JsonReader): NetworkTermsAndConditions {
        var isTermsAndConditionsEnabled: Boolean? = null
        var isTermsAndConditionsRequired: Boolean? = null
        var label: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // This is the only field where an explicit JSON null is an error.
                0 -> isTermsAndConditionsEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "isTermsAndConditionsEnabled",
                            "isTermsAndConditionsEnabled",
                            reader
                        )

                // A null value and a missing key both leave this field null without an error.
                1 -> isTermsAndConditionsRequired = nullableBooleanAdapter.fromJson(reader)
                2 -> label = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"label":"x"} fails with missingProperty for isTermsAndConditionsEnabled,
        // while {"isTermsAndConditionsEnabled":true} yields null for both the required flag and
        // the label.
        return NetworkTermsAndConditions(
            isTermsAndConditionsEnabled = isTermsAndConditionsEnabled
                    ?: throw Util.missingProperty(
                "isTermsAndConditionsEnabled",
                "isTermsAndConditionsEnabled",
                reader
            ),
            isTermsAndConditionsRequired = isTermsAndConditionsRequired,
            label = label
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetworkTermsAndConditions?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isTermsAndConditionsEnabled")
        booleanAdapter.toJson(writer, value_.isTermsAndConditionsEnabled)
        writer.name("isTermsAndConditionsRequired")
        nullableBooleanAdapter.toJson(writer, value_.isTermsAndConditionsRequired)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value_.label)
        writer.endObject()
    }

    /**
     * 47 is the exact length: a 21-character prefix, the 25-character type name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("NetworkTermsAndConditions").append(')')
    }
}
