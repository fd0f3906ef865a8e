/*
 * Converts the properties object, which holds one boolean "seasonal" that has a Kotlin default in
 * RemoteMailbox.Properties. fromJson records in mask0 whether the key was read, and when it was,
 * the normal constructor runs. Otherwise the Kotlin synthetic defaults constructor is found by
 * reflection, cached, and told through the mask to use the default.
 */
package com.zendeno.location

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import hb0.b_2
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class PropertiesJsonAdapter : b_2<RemoteMailbox.Properties>("KotshiJsonAdapter(RemoteMailbox.Properties)") {

    @Volatile
    private var constructor: Constructor<RemoteMailbox.Properties>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("seasonal")

    override fun fromJson(reader: JsonReader): RemoteMailbox.Properties? {
        // Bit 0 is cleared once "seasonal" has been read
        var mask0 = -1
        var fieldSeasonal: Boolean = false

        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null leaves mask bit 0 set, so null is treated like a missing key and
                    // the default applies.
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                        continue
                    }
                    fieldSeasonal = reader.nextBoolean()
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // {"seasonal":true} gives mask0 = -1 and ~1 = -2, which equals 1.inv(), so the plain
        // constructor is used; {} leaves mask0 at -1.
        if (mask0 == 1.inv()) {
            return RemoteMailbox.Properties(
                seasonal = fieldSeasonal
            )
        }
        // "seasonal" is missing: go through the synthetic constructor so it takes its default
        val localConstructor = constructor
            ?: RemoteMailbox.Properties::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also { constructor = it }

        return localConstructor.newInstance(
            fieldSeasonal,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteMailbox.Properties?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("seasonal")
        writer.value(value.seasonal)
        writer.endObject()
    }

}
