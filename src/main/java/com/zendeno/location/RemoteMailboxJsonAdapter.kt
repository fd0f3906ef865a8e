/*
 * Converts a full mailbox record. The JSON keys id, address1, postalcode, postalcity and
 * countrycode feed mailboxId, street, postalCode, city and countryCode. Geometry, pickup, types
 * and properties are delegated to adapters obtained from Moshi. fromJson collects every field in
 * one pass and only afterwards checks that all nine are present; if any is absent, it throws a
 * JsonDataException that carries the reader's path. toJson writes all nine keys in a fixed order.
 */
package com.zendeno.location

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import hb0.a_2
import hb0.b_2

class RemoteMailboxJsonAdapter(moshi: Moshi) : b_2<RemoteMailbox>("KotshiJsonAdapter(RemoteMailbox)") {

    /**
     * Each adapter is requested from Moshi with the property name as the third argument; geometry,
     * pickup and properties are nested types of RemoteMailbox.
     */
    private val geometryAdapter: JsonAdapter<RemoteMailbox.Geometry> = moshi.adapter(RemoteMailbox.Geometry::class.java, setOf<Annotation>(), "geometry")

    private val pickupAdapter: JsonAdapter<RemoteMailbox.Pickup> = moshi.adapter(RemoteMailbox.Pickup::class.java, setOf<Annotation>(), "pickup")

    private val typesAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), setOf<Annotation>(), "types")

    private val propertiesAdapter: JsonAdapter<RemoteMailbox.Properties> = moshi.adapter(RemoteMailbox.Properties::class.java, setOf<Annotation>(), "properties")

    /**
     * A key's position in this list is its branch index in fromJson, so adding or reordering a key
     * means updating the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "address1", "postalcode", "postalcity", "countrycode", "geometry", "pickup", "types", "properties")

    override fun fromJson(reader: JsonReader): RemoteMailbox? {
        // Becomes 1 once "id" has been read
        var mask0 = 0
        var fieldMailboxId: Long = 0
        var string_fieldStreet: String? = null
        var string_fieldPostalCode: String? = null
        var string_fieldCity: String? = null
        var string_fieldCountryCode: String? = null
        var nonNull_fieldGeometry: RemoteMailbox.Geometry? = null
        var nonNull_fieldPickup: RemoteMailbox.Pickup? = null
        var nonNull_fieldTypes: List<String>? = null
        var nonNull_fieldProperties: RemoteMailbox.Properties? = null

        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any of the five scalar keys is skipped and leaves the field
                    // unset, so the checks after the loop report it as missing.
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                        continue
                    }
                    // nextLong throws JsonDataException when the value cannot be represented
                    // exactly as a Long, for example 1.5.
                    fieldMailboxId = reader.nextLong()
                    mask0 = 1
                }
                1 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                        continue
                    }
                    string_fieldStreet = reader.nextString()
                }
                2 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                        continue
                    }
                    string_fieldPostalCode = reader.nextString()
                }
                3 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                        continue
                    }
                    string_fieldCity = reader.nextString()
                }
                4 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                        continue
                    }
                    string_fieldCountryCode = reader.nextString()
                }
                5 -> {
                    // If the nested adapter returns null, the checks after the loop reject the
                    // record.
                    nonNull_fieldGeometry = geometryAdapter.fromJson(reader)
                }
                6 -> {
                    nonNull_fieldPickup = pickupAdapter.fromJson(reader)
                }
                7 -> {
                    nonNull_fieldTypes = typesAdapter.fromJson(reader)
                }
                8 -> {
                    nonNull_fieldProperties = propertiesAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Each check passes the builder from the previous one into a_2: scalars go with both the
        // property name and the JSON name, nested values with the name alone. The !! below only
        // run once every check has left result null.
        var result: java.lang.StringBuilder? = if (mask0 == 0) a_2.a(null, "mailboxId", "id") else null
        result = if (string_fieldStreet == null) a_2.a(result, "street", "address1") else result
        result = if (string_fieldPostalCode == null) a_2.a(result, "postalCode", "postalcode") else result
        result = if (string_fieldCity == null) a_2.a(result, "city", "postalcity") else result
        result = if (string_fieldCountryCode == null) a_2.a(result, "countryCode", "countrycode") else result
        result = if (nonNull_fieldGeometry == null) a_2.b(result, "geometry", null, 2, null) else result
        result = if (nonNull_fieldPickup == null) a_2.b(result, "pickup", null, 2, null) else result
        result = if (nonNull_fieldTypes == null) a_2.b(result, "types", null, 2, null) else result
        result = if (nonNull_fieldProperties == null) a_2.b(result, "properties", null, 2, null) else result
        if (result != null) {
            // The path is read after endObject, so it names the mailbox object's position rather
            // than one of its keys.
            throw JsonDataException(result.append(" (at path ").append(reader.path).append(')').toString())
        }

        return RemoteMailbox(
            mailboxId = fieldMailboxId,
            street = string_fieldStreet!!,
            postalCode = string_fieldPostalCode!!,
            city = string_fieldCity!!,
            countryCode = string_fieldCountryCode!!,
            geometry = nonNull_fieldGeometry!!,
            pickup = nonNull_fieldPickup!!,
            types = nonNull_fieldTypes!!,
            properties = nonNull_fieldProperties!!
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteMailbox?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("id")
        // Keys are written under their JSON names, so decoding the output reads back the same
        // fields.
        writer.value(value.mailboxId)
        writer.name("address1")
        writer.value(value.street)
        writer.name("postalcode")
        writer.value(value.postalCode)
        writer.name("postalcity")
        writer.value(value.city)
        writer.name("countrycode")
        writer.value(value.countryCode)
        writer.name("geometry")
        geometryAdapter.toJson(writer, value.geometry)
        writer.name("pickup")
        pickupAdapter.toJson(writer, value.pickup)
        writer.name("types")
        typesAdapter.toJson(writer, value.types)
        writer.name("properties")
        propertiesAdapter.toJson(writer, value.properties)
        writer.endObject()
    }

}
