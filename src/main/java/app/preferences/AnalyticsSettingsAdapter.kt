/*
 * Converts AnalyticsDevSettings, six boolean flags, to and from a JSON object. While reading, a
 * bitmask records which flags were actually present. When all six were seen, the ordinary
 * constructor is called. Otherwise the Kotlin-generated defaults constructor is called through
 * reflection, so absent flags get the class's own default values; that constructor is looked up on
 * the first partial read and then cached. Writing always emits all six keys, so output read back
 * here takes the direct path.
 */
@file:OptIn(se.ansman.kotshi.InternalKotshiApi::class)

package app.preferences

import app.preferences.Preferences.AnalyticsDevSettings
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import se.ansman.kotshi.NamedJsonAdapter
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

internal class AnalyticsSettingsAdapter() : NamedJsonAdapter<AnalyticsDevSettings>("KotshiJsonAdapter(Preferences.AnalyticsDevSettings)") {
    /**
     * selectName returns 0 for debug through 5 for userProperties, and -1 for any other name; the
     * when below relies on these positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("debug", "notifications", "events", "screens", "ecommerce", "userProperties")

    /**
     * Holds the cached reflective constructor and is volatile so other threads see it once set. If
     * two first calls race, each may look it up, which only repeats the lookup.
     */
    @Volatile
    private var defaultConstructor: Constructor<AnalyticsDevSettings>? = null

    override fun fromJson(reader: JsonReader): AnalyticsDevSettings? {
        // A JSON null in place of the whole object is consumed and yields null rather than an
        // instance.
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<AnalyticsDevSettings>()
        reader.beginObject()
        // A bit still set marks a property that was absent, so its default value applies
        var mask = -1
        var debug = false
        var notifications = false
        var events = false
        var screens = false
        var ecommerce = false
        var userProperties = false
        while(reader.hasNext()) {
            when(reader.selectName(options)) {
                0 -> {
                    // An explicit null is treated like a missing key: the value is skipped and the
                    // bit stays set, so the default applies. The same holds for every flag below.
                    if(reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                        continue
                    }
                    debug = reader.nextBoolean()
                    mask = mask and 1.inv()
                }
                1 -> {
                    if(reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                        continue
                    }
                    notifications = reader.nextBoolean()
                    mask = mask and 2.inv()
                }
                2 -> {
                    if(reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                        continue
                    }
                    events = reader.nextBoolean()
                    mask = mask and 4.inv()
                }
                3 -> {
                    if(reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                        continue
                    }
                    screens = reader.nextBoolean()
                    mask = mask and 8.inv()
                }
                4 -> {
                    if(reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                        continue
                    }
                    ecommerce = reader.nextBoolean()
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    if(reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                        continue
                    }
                    userProperties = reader.nextBoolean()
                    mask = mask and 0x20.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with the low six bits cleared, meaning every key was present with a non-null
        // value. Example: if only debug is present, the mask is -2, bits 1 to 5 are still set, and
        // the defaults path runs.
        if (mask == -64) {
            return AnalyticsDevSettings(debug, notifications, events, screens, ecommerce, userProperties)
        }
        // The synthetic constructor takes the six flags, then the int mask whose set bits select
        // defaults, then a marker parameter that is passed as null.
        val constructor = defaultConstructor ?: AnalyticsDevSettings::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            DefaultConstructorMarker::class.java
        ).also { defaultConstructor = it }
        return constructor.newInstance(debug, notifications, events, screens, ecommerce, userProperties, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: AnalyticsDevSettings?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("debug")
        writer.value(value.debug)
        writer.name("notifications")
        writer.value(value.notifications)
        writer.name("events")
        writer.value(value.events)
        writer.name("screens")
        writer.value(value.screens)
        writer.name("ecommerce")
        writer.value(value.ecommerce)
        writer.name("userProperties")
        writer.value(value.userProperties)
        writer.endObject()
    }
}
