/*
 * Converts RemoteCompositeFault to and from a JSON object whose "faults" key holds an array of
 * RemoteFault, decoded by a List adapter obtained from Moshi at construction. Unlike the other
 * adapters here, fromJson has no required-field check: a missing or null faults key builds the
 * object with faults set to null.
 */
package com.zendeno.location

@se.ansman.kotshi.InternalKotshiApi()
class KotshiRemoteCompositeFaultJsonAdapter(moshi: com.squareup.moshi.Moshi) : se.ansman.kotshi.NamedJsonAdapter<RemoteCompositeFault>("KotshiJsonAdapter(RemoteCompositeFault)") {
    private val faultsAdapter = moshi.adapter<List<RemoteCompositeFault.RemoteFault>>(com.squareup.moshi.Types.newParameterizedType(List::class.java, RemoteCompositeFault.RemoteFault::class.java), kotlin.collections.emptySet(), "faults")

    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("faults")


    override fun fromJson(reader: com.squareup.moshi.JsonReader): RemoteCompositeFault? {
        if (reader.peek() == com.squareup.moshi.JsonReader.Token.NULL) {
            return reader.nextNull<RemoteCompositeFault>()
        }

        reader.beginObject()
        var _faults: List<RemoteCompositeFault.RemoteFault>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value.
                0 -> _faults = faultsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteCompositeFault(
            faults = _faults
        )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: RemoteCompositeFault?) {
        if (value_ == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("faults")
        // The key is always named; whether a null list keeps it in the output depends on the
        // writer's serializeNulls setting.
        faultsAdapter.toJson(writer, value_.faults)
        writer.endObject()
    }
}
