/*
 * Converts a RemoteServicePointAddress to and from a flat JSON object of five string fields:
 * street name, street number, postal code, city and country code. Reading walks the object once,
 * matches each key against a fixed options table and keeps the last value seen for each key.
 * Writing emits all five keys in that same order. The class holds no Moshi instance because no
 * field needs a nested adapter.
 */
package app.environment

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import json.KotshiJsonAdapter

@Suppress("nullability", "unchecked")
class RemoteServicePointAddressAdapter : KotshiJsonAdapter<RemoteServicePointAddress>("KotshiJsonAdapter(RemoteServicePointAddress)") {

    /**
     * This order sets the selectName indices 0 to 4 used below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("streetName", "streetNumber", "postalCode", "city", "countryCode")

    override fun fromJson(reader: JsonReader): RemoteServicePointAddress? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<RemoteServicePointAddress>()

        var streetName: kotlin.String? = null
        var streetNumber: kotlin.String? = null
        var postalCode: kotlin.String? = null
        var city: kotlin.String? = null
        var countryCode: kotlin.String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> streetName = if (reader.peek() != com.squareup.moshi.JsonReader.Token.NULL) {
                    reader.nextString()
                } else {
                    reader.skipValue()
                    null
                }
                // streetNumber is kept as a string, so a value like "12B" survives, and a JSON
                // number such as 12 comes back as "12".
                1 -> streetNumber = if (reader.peek() != com.squareup.moshi.JsonReader.Token.NULL) {
                    reader.nextString()
                } else {
                    reader.skipValue()
                    null
                }
                // Read as text, so a quoted code with a leading zero, such as "0150", keeps that
                // zero.
                2 -> postalCode = if (reader.peek() != com.squareup.moshi.JsonReader.Token.NULL) {
                    reader.nextString()
                } else {
                    reader.skipValue()
                    null
                }
                3 -> city = if (reader.peek() != com.squareup.moshi.JsonReader.Token.NULL) {
                    reader.nextString()
                } else {
                    reader.skipValue()
                    null
                }
                4 -> countryCode = if (reader.peek() != com.squareup.moshi.JsonReader.Token.NULL) {
                    reader.nextString()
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
        // endObject needs the reader to sit at the closing brace, and the loop guarantees this
        // because it only exits once hasNext is false.
        reader.endObject()
        return RemoteServicePointAddress(
            streetName,
            streetNumber,
            postalCode,
            city,
            countryCode
        )
    }

    /**
     * A null address becomes a bare JSON null. Otherwise each null field is written through the
     * String overload as a JSON null under its key.
     */
    fun writeJson(writer: JsonWriter, value: RemoteServicePointAddress?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("streetName")
        writer.value(value.streetName)
        writer.name("streetNumber")
        writer.value(value.streetNumber)
        writer.name("postalCode")
        writer.value(value.postalCode)
        writer.name("city")
        writer.value(value.city)
        writer.name("countryCode")
        writer.value(value.countryCode)
        writer.endObject()
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: app.environment.RemoteServicePointAddress?) = writeJson(writer, value)
}
