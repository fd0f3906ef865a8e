/*
 * Converts CoreConfiguration to and from JSON with Moshi, mapping the JSON keys Url,
 * OrganizationId and DeveloperName onto serviceAPI, organizationId and developerName. Reading
 * accepts the keys in any order and builds the object only after all three have been seen, while
 * writing emits all three keys in a fixed order.
 */
package com.salesforce.android.smi.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors
import java.net.URL

class CoreConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<CoreConfiguration>() {

    /**
     * The position of each name in this list is what selectName returns, so the 0, 1 and 2
     * branches below depend on this order.
     */
    private val options = JsonReader.Options.of(
        "Url",
        "OrganizationId",
        "DeveloperName"
    )

    private val urlAdapter = moshi.adapter<URL>(URL::class.java, emptySet(), "serviceAPI")
    /**
     * One adapter serves both organizationId and developerName.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "organizationId")

    override fun fromJson(reader: JsonReader): CoreConfiguration {
        var serviceAPI: URL? = null
        var organizationId: String? = null
        var developerName: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // A result of -1 means the key is not in options, and both its name and its value are
            // skipped, so unknown keys are ignored; a repeated known key overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails here at once instead of being treated as an
                    // absent key.
                    serviceAPI = urlAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                        "serviceAPI",
                        "Url",
                        reader
                    )
                }
                1 -> {
                    organizationId = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                        "organizationId",
                        "OrganizationId",
                        reader
                    )
                }
                2 -> {
                    developerName = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                        "developerName",
                        "DeveloperName",
                        reader
                    )
                }
            }
        }
        reader.endObject()

        // A key that never appeared leaves its local null, so the error comes only after the whole
        // object is consumed; for example, an object holding only Url and OrganizationId fails on
        // DeveloperName.
        return CoreConfiguration(
            serviceAPI = serviceAPI ?: throw JsonErrors.missingProperty("serviceAPI", "Url", reader),
            organizationId = organizationId
                ?: throw JsonErrors.missingProperty("organizationId", "OrganizationId", reader),
            developerName = developerName
                ?: throw JsonErrors.missingProperty("developerName", "DeveloperName", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CoreConfiguration?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("Url")
        urlAdapter.toJson(writer, value_.serviceAPI)
        writer.name("OrganizationId")
        stringAdapter.toJson(writer, value_.organizationId)
        writer.name("DeveloperName")
        stringAdapter.toJson(writer, value_.developerName)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CoreConfiguration)"
}
