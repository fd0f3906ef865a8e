/*
 * Converts a RemoteServicePointCoordinate to and from a JSON object holding srId as a string and
 * northing and easting as doubles. Each field is optional and unknown keys are skipped. writeJson
 * writes the three keys in the order listed in the options table.
 */
package app.environment

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import json.KotshiJsonAdapter

@Suppress("nullability", "unchecked")
class RemoteServicePointCoordinateAdapter : KotshiJsonAdapter<RemoteServicePointCoordinate>("KotshiJsonAdapter(RemoteServicePointCoordinate)") {

    private val options: JsonReader.Options =
        JsonReader.Options.of("srId", "northing", "easting")

    override fun fromJson(reader: JsonReader): RemoteServicePointCoordinate? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<RemoteServicePointCoordinate>()

        var srId: String? = null
        var northing: Double? = null
        var easting: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // srId stays as text, so a numeric JSON value here comes back in its string form.
                0 -> srId = if (reader.peek() != com.squareup.moshi.JsonReader.Token.NULL) {
                    reader.nextString()
                } else {
                    reader.skipValue()
                    null
                }
                1 -> northing = if (reader.peek() != com.squareup.moshi.JsonReader.Token.NULL) {
                    // nextDouble also parses a numeric string such as "6.5", and in strict mode a
                    // NaN or infinite value makes it throw.
                    reader.nextDouble()
                } else {
                    reader.skipValue()
                    null
                }
                2 -> easting = if (reader.peek() != com.squareup.moshi.JsonReader.Token.NULL) {
                    reader.nextDouble()
                } else {
                    reader.skipValue()
                    null
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With no keys at all, as in {}, all three fields come back null.
        return RemoteServicePointCoordinate(
            srId,
            northing,
            easting
        )
    }

    fun writeJson(writer: JsonWriter, value: RemoteServicePointCoordinate?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("srId")
        writer.value(value.srId)
        writer.name("northing")
        // northing is a Double?, so the Number overload is chosen and a null is written as a JSON
        // null.
        writer.value(value.northing)
        writer.name("easting")
        writer.value(value.easting)
        writer.endObject()
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: app.environment.RemoteServicePointCoordinate?) = writeJson(writer, value)
}
