/*
 * Converts Preferences.Notifications to and from JSON. It handles five boolean properties itself
 * and passes the nested incoming and outgoing objects to adapters taken from the Moshi instance at
 * construction. fromJson clears a mask bit for each property it reads with a non-null value. With
 * all seven present, it calls the primary constructor. Otherwise it calls the cached reflective
 * default-arguments constructor, so missing booleans and missing or null nested objects take the
 * class defaults. toJson writes every property, nested objects included, in OPTIONS order.
 */
@file:OptIn(se.ansman.kotshi.InternalKotshiApi::class)

package app.preferences

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import se.ansman.kotshi.NamedJsonAdapter
import kotlin.jvm.internal.DefaultConstructorMarker

class NotificationsJsonAdapter(moshi: Moshi) : NamedJsonAdapter<Preferences.Notifications>(
    "KotshiJsonAdapter(Preferences.Notifications)") {
    @Volatile
    private var defaultConstructor: Constructor<Preferences.Notifications>? = null
    /**
     * Nested adapters are resolved once here rather than per call. fromJson and toJson use
     * whatever the given Moshi instance returns for these two types.
     */
    private val incomingNotificationAdapter: JsonAdapter<Preferences.Notifications.IncomingNotification>
    private val outgoingNotificationAdapter: JsonAdapter<Preferences.Notifications.OutgoingNotification>

    companion object {
        // The seven names map, in order, to selectName results 0 to 6 and mask bits 1 to 0x40.
        private val OPTIONS: JsonReader.Options = JsonReader.Options.of("importantUpdatesEnabled", "experienceFeedbackEnabled", "liveTrackingEnabled", "newsAndOffersEnabled", "incoming", "outgoing", "enabledInSystemSettings")
    }

    init {
        // Looked up with no qualifier annotations; the JSON property name is passed along with the
        // type.
        incomingNotificationAdapter = moshi.adapter(Preferences.Notifications.IncomingNotification::class.java, emptySet(), "incoming")
        outgoingNotificationAdapter = moshi.adapter(Preferences.Notifications.OutgoingNotification::class.java, emptySet(), "outgoing")
    }

    override fun fromJson(reader: JsonReader): Preferences.Notifications? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }
        reader.beginObject()
        // Each bit still set marks a property that was absent and must take its default value
        var mask = -1
        var importantUpdatesEnabled = false
        var experienceFeedbackEnabled = false
        var liveTrackingEnabled = false
        var newsAndOffersEnabled = false
        var incoming: Preferences.Notifications.IncomingNotification? = null
        var outgoing: Preferences.Notifications.OutgoingNotification? = null
        var enabledInSystemSettings = false
        while (reader.hasNext() == true) {
            when (reader.selectName(OPTIONS)) {
                0 -> {
                    // An explicit null is skipped and leaves the bit set, so the boolean keeps its
                    // default.
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        importantUpdatesEnabled = reader.nextBoolean()
                        mask = mask and 1.inv()
                    }
                }
                1 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        experienceFeedbackEnabled = reader.nextBoolean()
                        mask = mask and 2.inv()
                    }
                }
                2 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        liveTrackingEnabled = reader.nextBoolean()
                        mask = mask and 4.inv()
                    }
                }
                3 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        newsAndOffersEnabled = reader.nextBoolean()
                        mask = mask and 8.inv()
                    }
                }
                4 -> {
                    // The nested adapter consumes the whole value, null included. Bit 0x10 is
                    // cleared only when it returns an object, so a null here still leads to the
                    // default.
                    incoming = this.incomingNotificationAdapter.fromJson(reader)
                    if (incoming != null) {
                        mask = mask and 0x10.inv()
                    }
                }
                5 -> {
                    // Same rule as incoming: a null result leaves bit 0x20 set.
                    outgoing = this.outgoingNotificationAdapter.fromJson(reader)
                    if (outgoing != null) {
                        mask = mask and 0x20.inv()
                    }
                }
                6 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        enabledInSystemSettings = reader.nextBoolean()
                        mask = mask and 0x40.inv()
                    }
                }
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -128 has all seven low bits cleared. That only happens when incoming and outgoing were
        // read as non-null, which is why the !! assertions below hold.
        if (mask == -128) {
            return Preferences.Notifications(importantUpdatesEnabled, experienceFeedbackEnabled, liveTrackingEnabled, newsAndOffersEnabled, incoming!!, outgoing!!, enabledInSystemSettings)
        }
        // Missing properties are filled in through the synthetic default-arguments constructor
        val constructor = defaultConstructor ?: Preferences.Notifications::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Preferences.Notifications.IncomingNotification::class.java,
            Preferences.Notifications.OutgoingNotification::class.java,
            Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            DefaultConstructorMarker::class.java
        ).also { defaultConstructor = it }
        // On this path incoming or outgoing may still be null. Their set bits make the constructor
        // substitute the defaults instead of using those nulls.
        return constructor.newInstance(importantUpdatesEnabled, experienceFeedbackEnabled, liveTrackingEnabled, newsAndOffersEnabled, incoming, outgoing, enabledInSystemSettings, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: Preferences.Notifications?) {
        if (value == null) {
            writer.nullValue()
        } else {
            // The fluent chain stops after name("incoming") so the nested adapter can write its
            // object as that property's value. The name must come first, or the nested object
            // would have no key.
            writer.beginObject().name("importantUpdatesEnabled").value(value.importantUpdatesEnabled).name("experienceFeedbackEnabled").value(value.experienceFeedbackEnabled).name("liveTrackingEnabled").value(value.liveTrackingEnabled).name("newsAndOffersEnabled").value(value.newsAndOffersEnabled).name("incoming")
            this.incomingNotificationAdapter.toJson(writer, value.incoming)
            // Each nested value needs its name written just before the adapter call; the chain
            // resumes afterwards.
            writer.name("outgoing")
            this.outgoingNotificationAdapter.toJson(writer, value.outgoing)
            writer.name("enabledInSystemSettings").value(value.enabledInSystemSettings).endObject()
        }
    }
}
