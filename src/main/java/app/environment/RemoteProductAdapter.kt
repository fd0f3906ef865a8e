/*
 * Converts a RemoteProduct to and from a JSON object holding a name string and a timeSlots list.
 * The list goes through a list adapter from Moshi, so each element is decoded by the adapter Moshi
 * resolves for RemoteTimeSlots. Both fields are optional, and writing uses the same key order as
 * the options table.
 */
package app.environment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import json.KotshiJsonAdapter

@Suppress("nullability", "unchecked")
class RemoteProductAdapter(
    moshi: Moshi
) : KotshiJsonAdapter<RemoteServicePointDropOff.RemoteProduct>("KotshiJsonAdapter(RemoteServicePointDropOff.RemoteProduct)") {

    /**
     * Built from List<RemoteTimeSlots> as a parameterized type, because a raw List class would
     * lose the element type Moshi needs to pick the element adapter.
     */
    private val timeSlotsAdapter: JsonAdapter<List<RemoteServicePointDropOff.RemoteProduct.RemoteTimeSlots>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RemoteServicePointDropOff.RemoteProduct.RemoteTimeSlots::class.java), emptySet(), "timeSlots")

    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "timeSlots")

    override fun fromJson(reader: JsonReader): RemoteServicePointDropOff.RemoteProduct? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<RemoteServicePointDropOff.RemoteProduct>()

        var name: kotlin.String? = null
        var timeSlots: List<RemoteServicePointDropOff.RemoteProduct.RemoteTimeSlots>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A name given as a number, such as 12, comes back from nextString as "12", while
                // an object or array in that place throws.
                0 -> name = if (reader.peek() != com.squareup.moshi.JsonReader.Token.NULL) {
                    reader.nextString()
                } else {
                    reader.skipValue()
                    null
                }
                1 -> timeSlots = timeSlotsAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key leaves name or timeSlots null, while an empty JSON array gives an empty
        // list rather than null.
        return RemoteServicePointDropOff.RemoteProduct(
            name,
            timeSlots
        )
    }

    fun writeJson(
        writer: JsonWriter,
        value: RemoteServicePointDropOff.RemoteProduct?
    ) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("name")
        writer.value(value.name)
        writer.name("timeSlots")
        timeSlotsAdapter.toJson(writer, value.timeSlots)
        writer.endObject()
    }

    override fun toJson(
        writer: com.squareup.moshi.JsonWriter,
        value: app.environment.RemoteServicePointDropOff.RemoteProduct?
    ) = writeJson(writer, value)
}
