/*
 * Converts Preferences.DorvelixData, which holds two nullable Booleans, to and from a JSON object.
 * fromJson clears a property's mask bit whenever its name appears, even when the value is null, so
 * an explicit null is kept rather than replaced by the default. Only names that never appear fall
 * back to defaults, through the reflective default-arguments constructor cached in
 * defaultConstructor.
 */
@file:OptIn(se.ansman.kotshi.InternalKotshiApi::class)

package app.preferences

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Constructor
import se.ansman.kotshi.NamedJsonAdapter
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Reads and writes Preferences.DorvelixData. Both of its properties are nullable Booleans.
 */
class DorvelixDataJsonAdapter : NamedJsonAdapter<Preferences.DorvelixData>(
    "KotshiJsonAdapter(Preferences.DorvelixData)") {
    @Volatile
    private var defaultConstructor: Constructor<Preferences.DorvelixData>? = null

    companion object {
        private val OPTIONS: JsonReader.Options = JsonReader.Options.of("dorvelixOnboardingShown", "dorvelixProfileTabBadgeShown")
    }

    override fun fromJson(reader: JsonReader): Preferences.DorvelixData? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }
        reader.beginObject()
        // Each bit still set marks a property that was absent and must take its default value
        var mask = -1
        var dorvelixOnboardingShown: Boolean? = null
        var dorvelixProfileTabBadgeShown: Boolean? = null
        while (reader.hasNext() == true) {
            when (reader.selectName(OPTIONS)) {
                0 -> {
                    // Here the bit is cleared after the null check rather than inside it. So
                    // {"dorvelixOnboardingShown": null} gives null for that property, not its
                    // default.
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        dorvelixOnboardingShown = reader.nextBoolean()
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        dorvelixProfileTabBadgeShown = reader.nextBoolean()
                    }
                    mask = mask and 2.inv()
                }
                -1 -> {
                    // Unknown names and their values are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means both low bits were cleared, so both names appeared. With {} the mask stays -1
        // and both properties take their defaults.
        if (mask == -4) {
            return Preferences.DorvelixData(dorvelixOnboardingShown, dorvelixProfileTabBadgeShown)
        }
        // Missing properties are filled in through the synthetic default-arguments constructor
        val constructor = defaultConstructor ?: Preferences.DorvelixData::class.java.getDeclaredConstructor(
            Boolean::class.javaObjectType,
            Boolean::class.javaObjectType,
            Int::class.javaPrimitiveType,
            DefaultConstructorMarker::class.java
        ).also { defaultConstructor = it }
        // The parameter types are boxed Booleans to match the nullable properties. Locals that
        // were never read are still null, but the mask makes the constructor use the defaults in
        // their place.
        return constructor.newInstance(dorvelixOnboardingShown, dorvelixProfileTabBadgeShown, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: Preferences.DorvelixData?) {
        if (value == null) {
            writer.nullValue()
        } else {
            // Both values go through the nullable value overload. If the writer drops nulls
            // instead of emitting them, a later fromJson sees that name as absent and applies the
            // default instead of null.
            writer.beginObject().name("dorvelixOnboardingShown").value(value.dorvelixOnboardingShown).name("dorvelixProfileTabBadgeShown").value(value.dorvelixProfileTabBadgeShown).endObject()
        }
    }
}
