/*
 * Converts a mailbox pickup object with two optional string fields, "weekday" and "weekend". Both
 * start null and stay null when the key is absent or its value is JSON null, so decoding never
 * rejects the object for missing data. Unknown keys are skipped.
 */
package com.zendeno.location

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import hb0.b_2

class PickupJsonAdapter : b_2<RemoteMailbox.Pickup>("KotshiJsonAdapter(RemoteMailbox.Pickup)") {

    private val options: JsonReader.Options = JsonReader.Options.of("weekday", "weekend")

    override fun fromJson(reader: JsonReader): RemoteMailbox.Pickup? {
        var nullable_fieldWeekday: String? = null
        var nullable_fieldWeekend: String? = null

        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null is consumed and skipped rather than stored, so a repeated key with
                    // null keeps the earlier string: {"weekday":"9-17","weekday":null} yields
                    // "9-17".
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                        continue
                    }
                    nullable_fieldWeekday = reader.nextString()
                }
                1 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                        continue
                    }
                    nullable_fieldWeekend = reader.nextString()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return RemoteMailbox.Pickup(
                weekday = nullable_fieldWeekday,
                weekend = nullable_fieldWeekend
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteMailbox.Pickup?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("weekday")
        // A null property goes through writer.value, which Moshi writes as null or omits together
        // with its name, depending on the writer's serializeNulls setting.
        writer.value(value.weekday)
        writer.name("weekend")
        writer.value(value.weekend)
        writer.endObject()
    }

}
