/*
 * Converts a RemoteGuaranteedDropOffTime to and from a JSON object holding two string fields, day
 * and latestTime, read and written as plain strings without parsing their contents. Missing keys
 * and JSON nulls become null, other keys are skipped, and toJson hands off to writeJson.
 */
package app.environment

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import json.KotshiJsonAdapter

/**
 * Takes no Moshi instance because neither field needs a nested adapter.
 */
@Suppress("nullability", "unchecked")
class RemoteGuaranteedDropOffTimeAdapter : KotshiJsonAdapter<RemoteServicePointDropOff.RemoteProduct.RemoteGuaranteedDropOffTime>("KotshiJsonAdapter(RemoteServicePointDropOff.RemoteProduct.RemoteGuaranteedDropOffTime)") {

    private val options: JsonReader.Options =
        JsonReader.Options.of("day", "latestTime")

    override fun fromJson(reader: JsonReader): RemoteServicePointDropOff.RemoteProduct.RemoteGuaranteedDropOffTime? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<RemoteServicePointDropOff.RemoteProduct.RemoteGuaranteedDropOffTime>()

        var day: kotlin.String? = null
        var latestTime: kotlin.String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated day key keeps the last value read.
                0 -> day = if (reader.peek() != com.squareup.moshi.JsonReader.Token.NULL) {
                    reader.nextString()
                } else {
                    reader.skipValue()
                    null
                }
                1 -> latestTime = if (reader.peek() != com.squareup.moshi.JsonReader.Token.NULL) {
                    reader.nextString()
                } else {
                    reader.skipValue()
                    null
                }
                -1 -> {
                    // selectName has not consumed the unmatched name, so skipName must run before
                    // skipValue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteServicePointDropOff.RemoteProduct.RemoteGuaranteedDropOffTime(
            day,
            latestTime
        )
    }

    fun writeJson(
        writer: JsonWriter,
        value: RemoteServicePointDropOff.RemoteProduct.RemoteGuaranteedDropOffTime?
    ) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("day")
        // A null day goes through the String overload, which writes a JSON null.
        writer.value(value.day)
        writer.name("latestTime")
        writer.value(value.latestTime)
        writer.endObject()
    }

    override fun toJson(
        writer: com.squareup.moshi.JsonWriter,
        value: app.environment.RemoteServicePointDropOff.RemoteProduct.RemoteGuaranteedDropOffTime?
    ) = writeJson(writer, value)
}
