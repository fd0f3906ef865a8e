/*
 * Reads and writes RemoteServicePointOpeningHour, one opening entry with the string keys openDay,
 * openTime and closeTime. It has no nested adapters. fromJson reads each string straight from the
 * reader and skips nulls and unknown keys. toJson writes the three keys in the same order as
 * nameOptions. The strings pass through unchanged, and no time or day format is checked here.
 */
package com.zendeno.location.api

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import se.ansman.kotshi.InternalKotshiApi
import se.ansman.kotshi.NamedJsonAdapter

@InternalKotshiApi
class KotshiRemoteServicePointOpeningHourJsonAdapter :
        NamedJsonAdapter<RemoteServicePointOpeningHour>("KotshiJsonAdapter(RemoteServicePointOpeningHour)") {
    private val nameOptions: JsonReader.Options = JsonReader.Options.of("openDay", "openTime",
            "closeTime")

    override fun fromJson(reader: JsonReader): RemoteServicePointOpeningHour? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<RemoteServicePointOpeningHour>()
        reader.beginObject()
        var openDay: String? = null
        var openTime: String? = null
        var closeTime: String? = null
        while (reader.hasNext()) {
            // Keys may arrive in any order: for {"closeTime":"b","openDay":"a"} the loop takes
            // branch 2, then branch 0, and openTime stays null.
            when (reader.selectName(nameOptions)) {
                0 -> if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                } else {
                    openDay = reader.nextString()
                }

                1 -> if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                } else {
                    openTime = reader.nextString()
                }

                2 -> if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                } else {
                    closeTime = reader.nextString()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace, which leaves the reader on the next token of
        // whatever array or object holds this entry.
        reader.endObject()
        return RemoteServicePointOpeningHour(
                openDay = openDay,
                openTime = openTime,
                closeTime = closeTime
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteServicePointOpeningHour?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("openDay")
        writer.value(value.openDay)
        writer.name("openTime")
        writer.value(value.openTime)
        writer.name("closeTime")
        writer.value(value.closeTime)
        writer.endObject()
    }
}
