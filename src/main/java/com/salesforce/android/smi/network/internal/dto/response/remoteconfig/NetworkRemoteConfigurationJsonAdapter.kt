/*
 * Converts NetworkRemoteConfiguration to and from JSON with two required keys. The nested
 * embeddedServiceConfig object is handled by the adapter Moshi supplies for that type, and
 * timestamp by a primitive long adapter. fromJson reads the keys in any order into nullable locals
 * and checks that both are present before it builds the result. toJson writes both keys in
 * declaration order.
 */
package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetworkRemoteConfigurationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NetworkRemoteConfiguration>() {

    /**
     * Index 0 is embeddedServiceConfig and 1 is timestamp; the when branches in fromJson depend on
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("embeddedServiceConfig", "timestamp")

    private val networkEmbeddedServiceConfigAdapter: JsonAdapter<NetworkEmbeddedServiceConfig> =
        moshi.adapter<NetworkEmbeddedServiceConfig>(
            NetworkEmbeddedServiceConfig::class.java,
            kotlin.collections.emptySet(),
            "embeddedServiceConfig"
        )

    /**
     * Requested for the primitive long type, which matches the non-null timestamp property.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter<Long>(Long::class.javaPrimitiveType, kotlin.collections.emptySet(), "timestamp")

    override fun fromJson(reader: JsonReader): NetworkRemoteConfiguration {
        var embeddedServiceConfig: NetworkEmbeddedServiceConfig? = null
        var timestamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present but null throws unexpectedNull here; an absent key is
                // caught later by missingProperty, so the two errors report different cases.
                0 -> embeddedServiceConfig = networkEmbeddedServiceConfigAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "embeddedServiceConfig",
                            "embeddedServiceConfig",
                            reader
                        )

                1 -> timestamp = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)

                -1 -> {
                    // Extra keys in the payload are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both checks run only after endObject, so an object such as {"timestamp": 5} fails here
        // because embeddedServiceConfig is missing.
        return NetworkRemoteConfiguration(
            embeddedServiceConfig = embeddedServiceConfig
                    ?: throw Util.missingProperty("embeddedServiceConfig", "embeddedServiceConfig", reader),
            timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetworkRemoteConfiguration?) {
        // Null input is rejected; a caller that needs to write null must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("embeddedServiceConfig")
        networkEmbeddedServiceConfigAdapter.toJson(writer, value_.embeddedServiceConfig)
        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)
        writer.endObject()
    }

    /**
     * 48 is the exact length of the result: a 21-character prefix, the 26-character type name and
     * one parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("NetworkRemoteConfiguration").append(')')
    }
}
