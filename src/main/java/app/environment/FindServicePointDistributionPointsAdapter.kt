/*
 * Converts a DistributionPoints value to and from a JSON object with one recognised key,
 * servicePoints. The list under that key is handled by a nested RemoteServicePoint list adapter
 * taken from Moshi, and toJson hands off to writeJson so both entry points write the same shape.
 */
package app.environment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import json.KotshiJsonAdapter

@Suppress("nullability", "unchecked")
class FindServicePointDistributionPointsAdapter(
    moshi: Moshi
) : KotshiJsonAdapter<FindServicePointResponse.DistributionPoints>("KotshiJsonAdapter(FindServicePointResponse.DistributionPoints)") {

    /**
     * Resolved once at construction, and "servicePoints" is passed as the field name that Moshi
     * uses in its lookup error messages.
     */
    private val servicePointsAdapter: JsonAdapter<List<RemoteServicePoint>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RemoteServicePoint::class.java), emptySet(), "servicePoints")

    private val options: JsonReader.Options =
        JsonReader.Options.of("servicePoints")

    override fun fromJson(reader: JsonReader): FindServicePointResponse.DistributionPoints? {
        // A JSON null gives a null result, not a DistributionPoints holding a null list.
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<FindServicePointResponse.DistributionPoints>()

        var servicePoints: List<RemoteServicePoint>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is servicePoints, and a repeated key overwrites the earlier list. -1 marks
            // any other key; its name is still unread, so it must be skipped before its value.
            when (reader.selectName(options)) {
                0 -> servicePoints = servicePointsAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key leaves the list null, since no field is required here.
        return FindServicePointResponse.DistributionPoints(
            servicePoints
        )
    }

    fun writeJson(
        writer: JsonWriter,
        value: FindServicePointResponse.DistributionPoints?
    ) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("servicePoints")
        servicePointsAdapter.toJson(writer, value.servicePoints)
        writer.endObject()
    }

    override fun toJson(
        writer: com.squareup.moshi.JsonWriter,
        value: app.environment.FindServicePointResponse.DistributionPoints?
    ) = writeJson(writer, value)
}
