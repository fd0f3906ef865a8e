/*
 * Reads and writes FindNearestByAddressResponse as JSON through Moshi, handing the nested object
 * to an adapter that Moshi supplies. fromJson walks the object's keys, keeps the one known key and
 * skips the rest. It then throws JsonDataException if that key was absent or null. writeValue
 * emits the single field, and toJson just forwards to it.
 */
package app.environment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class FindNearestByAddressResponseJsonAdapter(moshi: Moshi) :
    hb0.b_2<FindNearestByAddressResponse>("KotshiJsonAdapter(FindNearestByAddressResponse)") {

    private val servicePointInformationResponseAdapter: JsonAdapter<FindNearestByAddressResponse.FindNearestServicePointInformationResponse> = moshi.adapter(FindNearestByAddressResponse.FindNearestServicePointInformationResponse::class.java, emptySet(), "servicePointInformationResponse")

    private val options = JsonReader.Options.of("servicePointInformationResponse")

    override fun fromJson(reader: JsonReader): FindNearestByAddressResponse? {
        // A JSON null yields a null result instead of an error.
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
        reader.beginObject()
        var missingPropertyBuilder: StringBuilder? = null
        var servicePointInformationResponseValue: FindNearestByAddressResponse.FindNearestServicePointInformationResponse? = null

        while (reader.hasNext()) {
            // selectName returns 0 for the known key and -1 for any other key, and that key is
            // skipped with its value so parsing continues.
            when (reader.selectName(options)) {
                0 -> servicePointInformationResponseValue = this.servicePointInformationResponseAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // An explicit JSON null and a missing key both leave the value null, and both are reported
        // the same way.
        if (servicePointInformationResponseValue == null) {
            missingPropertyBuilder = hb0.a_2.b(missingPropertyBuilder, "servicePointInformationResponse")
        }
        if (missingPropertyBuilder != null) {
            // The path is read after endObject, so it names the position just past this object.
            missingPropertyBuilder.append(" (at path ").append(reader.path).append(')')
            throw JsonDataException(missingPropertyBuilder.toString())
        }

        // The non-null assertion holds because the throw above handles the null case.
        return FindNearestByAddressResponse(
            servicePointInformationResponseValue!!
        )
    }

    override fun toJson(writer: JsonWriter, value: FindNearestByAddressResponse?) {
        writeValue(writer, value)
    }

    fun writeValue(writer: JsonWriter, value: FindNearestByAddressResponse?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject().name("servicePointInformationResponse")
        this.servicePointInformationResponseAdapter.toJson(writer, value.servicePointInformationResponse)
        writer.endObject()
    }
}
