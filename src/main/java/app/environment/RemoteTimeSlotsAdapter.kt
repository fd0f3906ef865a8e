/*
 * Converts a RemoteTimeSlots to and from a JSON object whose single recognised key,
 * guaranteedDropOffTime, holds a list of RemoteGuaranteedDropOffTime entries, each handled by the
 * adapter Moshi resolves for that type. Reading keeps the last list seen for the key and skips
 * every other key, and writing emits only that key.
 */
package app.environment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import json.KotshiJsonAdapter

@Suppress("nullability", "unchecked")
class RemoteTimeSlotsAdapter(
    moshi: Moshi
) : KotshiJsonAdapter<RemoteServicePointDropOff.RemoteProduct.RemoteTimeSlots>("KotshiJsonAdapter(RemoteServicePointDropOff.RemoteProduct.RemoteTimeSlots)") {

    /**
     * Despite the singular field name, the value is a List, built as a parameterized type so the
     * element class is kept.
     */
    private val guaranteedDropOffTimeAdapter: JsonAdapter<List<RemoteServicePointDropOff.RemoteProduct.RemoteGuaranteedDropOffTime>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RemoteServicePointDropOff.RemoteProduct.RemoteGuaranteedDropOffTime::class.java), emptySet(), "guaranteedDropOffTime")

    private val options: JsonReader.Options =
        JsonReader.Options.of("guaranteedDropOffTime")

    override fun fromJson(reader: JsonReader): RemoteServicePointDropOff.RemoteProduct.RemoteTimeSlots? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<RemoteServicePointDropOff.RemoteProduct.RemoteTimeSlots>()

        var guaranteedDropOffTime: List<RemoteServicePointDropOff.RemoteProduct.RemoteGuaranteedDropOffTime>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The list adapter consumes the whole array, including nested objects, so the loop
                // resumes at the next key.
                0 -> guaranteedDropOffTime = guaranteedDropOffTimeAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty JSON array gives an empty list, while a missing key gives null, which is a
        // different result.
        return RemoteServicePointDropOff.RemoteProduct.RemoteTimeSlots(
            guaranteedDropOffTime
        )
    }

    fun writeJson(
        writer: JsonWriter,
        value: RemoteServicePointDropOff.RemoteProduct.RemoteTimeSlots?
    ) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("guaranteedDropOffTime")
        guaranteedDropOffTimeAdapter.toJson(writer, value.guaranteedDropOffTime)
        writer.endObject()
    }

    override fun toJson(
        writer: com.squareup.moshi.JsonWriter,
        value: app.environment.RemoteServicePointDropOff.RemoteProduct.RemoteTimeSlots?
    ) = writeJson(writer, value)
}
