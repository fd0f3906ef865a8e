/*
 * Converts a RemoteServicePointEligibleParcelOutlet to and from a JSON object of three string
 * fields: id, name and value. Reading accepts them in any order, leaves absent or null ones null
 * and skips other keys. Writing emits all three in the options order.
 */
package app.environment

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import json.KotshiJsonAdapter

@Suppress("nullability", "unchecked")
class RemoteServicePointEligibleParcelOutletAdapter : KotshiJsonAdapter<RemoteServicePointEligibleParcelOutlet>("KotshiJsonAdapter(RemoteServicePointEligibleParcelOutlet)") {

    /**
     * selectName matches each key against these names exactly and case-sensitively, so a key like
     * "ID" falls through to -1 and is skipped.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "name", "value")

    override fun fromJson(reader: JsonReader): RemoteServicePointEligibleParcelOutlet? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<RemoteServicePointEligibleParcelOutlet>()

        var id: kotlin.String? = null
        var name: kotlin.String? = null
        var value: kotlin.String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = if (reader.peek() != com.squareup.moshi.JsonReader.Token.NULL) {
                    reader.nextString()
                } else {
                    reader.skipValue()
                    null
                }
                1 -> name = if (reader.peek() != com.squareup.moshi.JsonReader.Token.NULL) {
                    reader.nextString()
                } else {
                    reader.skipValue()
                    null
                }
                // value is read as text even when the JSON holds a number, so 3 comes back as "3",
                // while a boolean in that place throws.
                2 -> value = if (reader.peek() != com.squareup.moshi.JsonReader.Token.NULL) {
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
        reader.endObject()
        return RemoteServicePointEligibleParcelOutlet(
            id,
            name,
            value
        )
    }

    fun writeJson(
        writer: JsonWriter,
        value: RemoteServicePointEligibleParcelOutlet?
    ) {
        if (value == null) {
            writer.nullValue()
            return
        }
        // When the writer's serializeNulls is off, Moshi drops any key whose value is null, so a
        // null id may be missing from the output.
        writer.beginObject()
        writer.name("id")
        writer.value(value.id)
        writer.name("name")
        writer.value(value.name)
        writer.name("value")
        writer.value(value.value)
        writer.endObject()
    }

    override fun toJson(
        writer: com.squareup.moshi.JsonWriter,
        value: app.environment.RemoteServicePointEligibleParcelOutlet?
    ) = writeJson(writer, value)
}
