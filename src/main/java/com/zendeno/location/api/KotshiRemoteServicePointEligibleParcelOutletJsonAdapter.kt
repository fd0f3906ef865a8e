/*
 * Maps RemoteServicePointEligibleParcelOutlet to and from a JSON object with three string keys:
 * id, name and value. fromJson reads the keys in any order, ignores unknown ones and leaves
 * missing or null ones as null. It builds the object only once the closing brace is reached.
 * toJson emits id, name and value in that order.
 */
package com.zendeno.location.api

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import se.ansman.kotshi.InternalKotshiApi
import se.ansman.kotshi.NamedJsonAdapter

@InternalKotshiApi
class KotshiRemoteServicePointEligibleParcelOutletJsonAdapter :
        NamedJsonAdapter<RemoteServicePointEligibleParcelOutlet>("KotshiJsonAdapter(RemoteServicePointEligibleParcelOutlet)") {
    private val nameOptions: JsonReader.Options = JsonReader.Options.of("id", "name", "value")

    override fun fromJson(reader: JsonReader): RemoteServicePointEligibleParcelOutlet? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<RemoteServicePointEligibleParcelOutlet>()
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var value: String? = null
        while (reader.hasNext()) {
            // Repeated keys overwrite: for {"id":"a","id":"b"} the loop hits branch 0 twice and id
            // ends as b.
            when (reader.selectName(nameOptions)) {
                0 -> if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                } else {
                    id = reader.nextString()
                }

                1 -> if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                } else {
                    name = reader.nextString()
                }

                2 -> if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                } else {
                    value = reader.nextString()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The outlet is built only after the whole JSON object has been read, so an exception
        // part-way through yields no outlet at all.
        return RemoteServicePointEligibleParcelOutlet(
                id = id,
                name = name,
                value = value
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteServicePointEligibleParcelOutlet?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("id")
        writer.value(value.id)
        writer.name("name")
        writer.value(value.name)
        writer.name("value")
        // value.value is the outlet's own value field; the outer value is the method parameter
        // holding the whole outlet.
        writer.value(value.value)
        writer.endObject()
    }
}
