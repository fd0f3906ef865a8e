/*
 * Reads and writes RemoteServicePointDropOff.RemoteProduct.RemoteGuaranteedDropOffTime as a JSON
 * object with the string keys day and latestTime. fromJson walks the object key by key, matches
 * each key against nameOptions and stores the string in a local that starts as null. toJson writes
 * both keys back in a fixed order. No state changes between calls, so one instance can serve any
 * number of reads and writes.
 */
package com.zendeno.location.api

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import se.ansman.kotshi.InternalKotshiApi
import se.ansman.kotshi.NamedJsonAdapter

@InternalKotshiApi
class KotshiRemoteServicePointDropOff_RemoteProduct_RemoteGuaranteedDropOffTimeJsonAdapter :
        NamedJsonAdapter<RemoteServicePointDropOff.RemoteProduct.RemoteGuaranteedDropOffTime>("KotshiJsonAdapter(RemoteServicePointDropOff.RemoteProduct.RemoteGuaranteedDropOffTime)") {
    /**
     * The position of each name here is what selectName returns, so 0 means day and 1 means
     * latestTime; adding or reordering names must be matched in the when branches.
     */
    private val nameOptions: JsonReader.Options = JsonReader.Options.of("day",
            "latestTime")

    override fun fromJson(reader: JsonReader): RemoteServicePointDropOff.RemoteProduct.RemoteGuaranteedDropOffTime? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<RemoteServicePointDropOff.RemoteProduct.RemoteGuaranteedDropOffTime>()
        reader.beginObject()
        var day: String? = null
        var latestTime: String? = null
        while (reader.hasNext()) {
            // selectName returns -1 and consumes nothing when the key is not in nameOptions, which
            // is why the -1 branch must call skipName before skipValue.
            when (reader.selectName(nameOptions)) {
                // A JSON null is consumed and ignored because nextString would throw on a null
                // token, so day stays null exactly as if the key were missing.
                0 -> if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                } else {
                    day = reader.nextString()
                }

                1 -> if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                } else {
                    latestTime = reader.nextString()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteServicePointDropOff.RemoteProduct.RemoteGuaranteedDropOffTime(
                day = day,
                latestTime = latestTime
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteServicePointDropOff.RemoteProduct.RemoteGuaranteedDropOffTime?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("day")
        writer.value(value.day)
        writer.name("latestTime")
        writer.value(value.latestTime)
        writer.endObject()
    }
}
