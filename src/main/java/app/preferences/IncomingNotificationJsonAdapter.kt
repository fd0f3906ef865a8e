/*
 * Converts Preferences.Notifications.IncomingNotification to and from a JSON object holding four
 * booleans. fromJson reads known names into locals and clears one mask bit per non-null value.
 * When all four are present, it builds the object directly. When any is missing or null, it passes
 * the mask to the default-arguments constructor, found by reflection once and kept in
 * defaultConstructor. toJson always writes all four properties.
 */
@file:OptIn(se.ansman.kotshi.InternalKotshiApi::class)

package app.preferences

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Constructor
import se.ansman.kotshi.NamedJsonAdapter
import kotlin.jvm.internal.DefaultConstructorMarker

class IncomingNotificationJsonAdapter : NamedJsonAdapter<Preferences.Notifications.IncomingNotification>(
    "KotshiJsonAdapter(Preferences.Notifications.IncomingNotification)") {
    @Volatile
    private var defaultConstructor: Constructor<Preferences.Notifications.IncomingNotification>? = null

    companion object {
        /**
         * Position i in this table is the selectName result for that name and pairs with mask bit
         * 1 shl i (1, 2, 4, 8).
         */
        private val OPTIONS: JsonReader.Options = JsonReader.Options.of("parcelAddedEnabled", "deliveryEnabled", "deliveredEnabled", "allEventsEnabled")
    }

    override fun fromJson(reader: JsonReader): Preferences.Notifications.IncomingNotification? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }
        reader.beginObject()
        var parcelAddedEnabled = false
        // Each bit still set marks a property that was absent and must take its default value
        var mask = -1
        var deliveryEnabled = false
        var deliveredEnabled = false
        var allEventsEnabled = false
        while (reader.hasNext() == true) {
            when (reader.selectName(OPTIONS)) {
                0 -> {
                    // A null value is consumed without clearing the bit, so it is treated like a
                    // missing property and gets the default.
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        parcelAddedEnabled = reader.nextBoolean()
                        mask = mask and 1.inv()
                    }
                }
                1 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        deliveryEnabled = reader.nextBoolean()
                        mask = mask and 2.inv()
                    }
                }
                2 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        deliveredEnabled = reader.nextBoolean()
                        mask = mask and 4.inv()
                    }
                }
                3 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        allEventsEnabled = reader.nextBoolean()
                        mask = mask and 8.inv()
                    }
                }
                -1 -> {
                    // Keys this adapter does not know are skipped with their values instead of
                    // failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 means all four low bits were cleared. For example, JSON with only deliveryEnabled
        // and allEventsEnabled clears bits 2 and 8, giving -11. parcelAddedEnabled and
        // deliveredEnabled then take their defaults.
        if (mask == -16) {
            return Preferences.Notifications.IncomingNotification(parcelAddedEnabled, deliveryEnabled, deliveredEnabled, allEventsEnabled)
        }
        // Missing properties are filled in through the synthetic default-arguments constructor
        val constructor = defaultConstructor ?: Preferences.Notifications.IncomingNotification::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            DefaultConstructorMarker::class.java
        ).also { defaultConstructor = it }
        // The four booleans are passed even when unread. The trailing mask decides which of them
        // the constructor replaces with defaults, and the marker argument is null.
        return constructor.newInstance(parcelAddedEnabled, deliveryEnabled, deliveredEnabled, allEventsEnabled, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: Preferences.Notifications.IncomingNotification?) {
        if (value == null) {
            writer.nullValue()
        } else {
            // All four properties are written, so a round trip through fromJson lands on the
            // direct constructor.
            writer.beginObject().name("parcelAddedEnabled").value(value.parcelAddedEnabled).name("deliveryEnabled").value(value.deliveryEnabled).name("deliveredEnabled").value(value.deliveredEnabled).name("allEventsEnabled").value(value.allEventsEnabled).endObject()
        }
    }
}
