/*
 * Reads and writes a mailbox geometry object whose only field is "coordinates", a list of doubles.
 * Decoding walks the object once and hands the coordinates value to a Moshi list adapter. It skips
 * every other key, then fails with JsonDataException if no coordinates came out. Encoding writes
 * the same single key back through the same adapter.
 */
package com.zendeno.location

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import hb0.a_2
import hb0.b_2

class GeometryJsonAdapter(moshi: Moshi) : b_2<RemoteMailbox.Geometry>("KotshiJsonAdapter(RemoteMailbox.Geometry)") {

    private val coordinatesAdapter: JsonAdapter<List<Double>> = moshi.adapter(Types.newParameterizedType(List::class.java, Double::class.javaObjectType), setOf<Annotation>(), "coordinates")

    /**
     * The order of this list fixes the indices that selectName returns, so index 0 in fromJson
     * means "coordinates".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("coordinates")

    override fun fromJson(reader: JsonReader): RemoteMailbox.Geometry? {
        var nonNull_fieldCoordinates: List<Double>? = null

        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    nonNull_fieldCoordinates = coordinatesAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        var result: java.lang.StringBuilder? = null
        // If coordinates is absent, or the list adapter decoded it as null, the field stays null,
        // and the builder from a_2.b then triggers the exception below with the reader's path
        // appended.
        result = if (nonNull_fieldCoordinates == null) a_2.b(result, "coordinates", null, 2, null) else result
        if (result != null) {
            throw JsonDataException(result.append(" (at path ").append(reader.path).append(')').toString())
        }

        return RemoteMailbox.Geometry(
                coordinates = nonNull_fieldCoordinates!!
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteMailbox.Geometry?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("coordinates")
        coordinatesAdapter.toJson(writer, value.coordinates)
        writer.endObject()
    }

}
