/*
 * Converts a FindServicePointResponse to and from a JSON object whose
 * servicePointInformationResponse key holds a DistributionPoints object, which the adapter Moshi
 * supplies for that type reads and writes. Unlike the nested adapters, reading here insists that
 * this key is present and non-null, and throws JsonDataException otherwise.
 */
package app.environment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.AdapterErrors
import json.KotshiJsonAdapter

@Suppress("nullability", "unchecked")
class FindServicePointResponseAdapter(
    moshi: Moshi
) : KotshiJsonAdapter<FindServicePointResponse>("KotshiJsonAdapter(FindServicePointResponse)") {

    private val responseAdapter: JsonAdapter<FindServicePointResponse.DistributionPoints> =
        moshi.adapter(FindServicePointResponse.DistributionPoints::class.java, emptySet(), "servicePointInformationResponse")

    private val options: JsonReader.Options =
        JsonReader.Options.of("servicePointInformationResponse")

    override fun fromJson(reader: JsonReader): FindServicePointResponse? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<FindServicePointResponse>()

        var servicePointInformationResponse: FindServicePointResponse.DistributionPoints? = null
        reader.beginObject()
        // Collects field errors during the parse and stays null while every required field has a
        // value.
        var error: StringBuilder? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the nested adapter returns null for a JSON null, the field stays null and the
                // check after the loop rejects it.
                0 -> servicePointInformationResponse = responseAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key and an explicit null both reach this branch. For example, {} and
        // {"servicePointInformationResponse": null} each pass this field name to AdapterErrors.
        if (servicePointInformationResponse == null) {
            error = AdapterErrors.appendNullableError(error, "servicePointInformationResponse")
        }
        if (error != null) {
            // The reader path is appended to locate the failure, and by this point the whole
            // object has already been consumed.
            throw JsonDataException("$error (at path ${reader.path})")
        }
        return FindServicePointResponse(
            servicePointInformationResponse!!
        )
    }

    fun writeJson(
        writer: JsonWriter,
        value: FindServicePointResponse?
    ) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("servicePointInformationResponse")
        responseAdapter.toJson(writer, value.servicePointInformationResponse)
        writer.endObject()
    }

    override fun toJson(
        writer: com.squareup.moshi.JsonWriter,
        value: app.environment.FindServicePointResponse?
    ) = writeJson(writer, value)
}
