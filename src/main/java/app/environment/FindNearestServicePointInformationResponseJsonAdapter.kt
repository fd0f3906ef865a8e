/*
 * Converts the nested service point information object to and from JSON with Moshi. fromJson reads
 * only the servicePoints key through a list adapter for NearestByAddressServicePoint and skips any
 * other key. writeValue writes that one key back, and toJson forwards to writeValue.
 */
package app.environment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class FindNearestServicePointInformationResponseJsonAdapter(moshi: Moshi) :
    hb0.b_2<FindNearestByAddressResponse.FindNearestServicePointInformationResponse>("KotshiJsonAdapter(FindNearestByAddressResponse.FindNearestServicePointInformationResponse)") {

    /**
     * The parameterized List type lets Moshi choose an element adapter for
     * NearestByAddressServicePoint.
     */
    private val servicePointsAdapter: JsonAdapter<List<app.environment.NearestByAddressServicePoint>> = moshi.adapter(Types.newParameterizedType(List::class.java, app.environment.NearestByAddressServicePoint::class.java), emptySet(), "servicePoints")

    private val options = JsonReader.Options.of("servicePoints")

    override fun fromJson(reader: JsonReader): FindNearestByAddressResponse.FindNearestServicePointInformationResponse? {
        // A JSON null in place of the object becomes a null result.
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
        reader.beginObject()
        var servicePointsValue: List<app.environment.NearestByAddressServicePoint>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> servicePointsValue = this.servicePointsAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Unlike the outer adapter, this one accepts a missing or null servicePoints and keeps it
        // as null.
        return FindNearestByAddressResponse.FindNearestServicePointInformationResponse(servicePointsValue)
    }

    override fun toJson(writer: JsonWriter, value: FindNearestByAddressResponse.FindNearestServicePointInformationResponse?) {
        writeValue(writer, value)
    }

    fun writeValue(writer: JsonWriter, value: FindNearestByAddressResponse.FindNearestServicePointInformationResponse?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        // The key is written even when the list is null, and the list adapter decides what follows
        // it.
        writer.beginObject().name("servicePoints")
        this.servicePointsAdapter.toJson(writer, value.servicePoints)
        writer.endObject()
    }
}
