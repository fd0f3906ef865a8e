/*
 * Converts Preferences.Notifications.OutgoingNotification to and from a JSON object holding three
 * booleans. fromJson records each non-null value and clears its mask bit. With all three present,
 * it calls the primary constructor. Otherwise it calls the default-arguments constructor, looked
 * up by reflection and cached, with the mask marking which values take defaults. toJson always
 * writes all three properties.
 */
@file:OptIn(se.ansman.kotshi.InternalKotshiApi::class)

package app.preferences

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Constructor
import se.ansman.kotshi.NamedJsonAdapter
import kotlin.jvm.internal.DefaultConstructorMarker

class OutgoingNotificationJsonAdapter : NamedJsonAdapter<Preferences.Notifications.OutgoingNotification>(
    "KotshiJsonAdapter(Preferences.Notifications.OutgoingNotification)") {
    @Volatile
    private var defaultConstructor: Constructor<Preferences.Notifications.OutgoingNotification>? = null

    companion object {
        /**
         * Position i here is the selectName result and pairs with mask bit 1 shl i (1, 2, 4).
         */
        private val OPTIONS: JsonReader.Options = JsonReader.Options.of("deliveredEnabled", "allEventsEnabled", "returnsWithQrCodeEnabled")
    }

    override fun fromJson(reader: JsonReader): Preferences.Notifications.OutgoingNotification? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }
        reader.beginObject()
        var deliveredEnabled = false
        // Each bit still set marks a property that was absent and must take its default value
        var mask = -1
        var allEventsEnabled = false
        var returnsWithQrCodeEnabled = false
        while (reader.hasNext() == true) {
            when (reader.selectName(OPTIONS)) {
                0 -> {
                    // A JSON null leaves the bit set, so the property is handled as missing and
                    // gets its default.
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        deliveredEnabled = reader.nextBoolean()
                        mask = mask and 1.inv()
                    }
                }
                1 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        allEventsEnabled = reader.nextBoolean()
                        mask = mask and 2.inv()
                    }
                }
                2 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        returnsWithQrCodeEnabled = reader.nextBoolean()
                        mask = mask and 4.inv()
                    }
                }
                -1 -> {
                    // Keys outside OPTIONS are dropped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 means the low three bits were cleared. For example, {"deliveredEnabled": true} alone
        // leaves -2, so allEventsEnabled and returnsWithQrCodeEnabled take their defaults.
        if (mask == -8) {
            return Preferences.Notifications.OutgoingNotification(deliveredEnabled, allEventsEnabled, returnsWithQrCodeEnabled)
        }
        // Missing properties are filled in through the synthetic default-arguments constructor
        val constructor = defaultConstructor ?: Preferences.Notifications.OutgoingNotification::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            DefaultConstructorMarker::class.java
        ).also { defaultConstructor = it }
        // The unread locals are still false, but the mask makes the constructor replace them with
        // the defaults; the marker argument is null.
        return constructor.newInstance(deliveredEnabled, allEventsEnabled, returnsWithQrCodeEnabled, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: Preferences.Notifications.OutgoingNotification?) {
        if (value == null) {
            writer.nullValue()
        } else {
            // All three properties are written, so reading this output back takes the
            // direct-constructor path.
            writer.beginObject().name("deliveredEnabled").value(value.deliveredEnabled).name("allEventsEnabled").value(value.allEventsEnabled).name("returnsWithQrCodeEnabled").value(value.returnsWithQrCodeEnabled).endObject()
        }
    }
}
