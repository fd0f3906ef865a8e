/*
 * Converts Preferences.DorveLixDevSettings to and from a JSON object holding six booleans.
 * fromJson matches each name against the OPTIONS table and stores the value in a local. It then
 * clears that property's bit in an Int mask. If every bit is cleared, it calls the primary
 * constructor directly. Otherwise it passes the mask to the class's default-arguments constructor,
 * which is found by reflection and cached in defaultConstructor. toJson writes all six properties
 * in the same order as OPTIONS.
 */
@file:OptIn(se.ansman.kotshi.InternalKotshiApi::class)

package app.preferences

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Constructor
import se.ansman.kotshi.NamedJsonAdapter
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Reads and writes Preferences.DorveLixDevSettings as a JSON object with six boolean
 * properties, and fills absent ones from the class defaults.
 */
class DorveLixDevSettingsJsonAdapter : NamedJsonAdapter<Preferences.DorveLixDevSettings>(
    "KotshiJsonAdapter(Preferences.DorveLixDevSettings)") {
    @Volatile
    private var defaultConstructor: Constructor<Preferences.DorveLixDevSettings>? = null

    companion object {
        /**
         * Each name's position here is the index selectName returns and also the bit it clears:
         * index i clears bit 1 shl i. This order, the when branches and the mask constants must
         * stay aligned.
         */
        private val OPTIONS: JsonReader.Options = JsonReader.Options.of("disableHousingSelector", "mockData", "isSteppedUp", "alreadyUsedInYourAddress", "isApartment", "isAgeValid")
    }

    override fun fromJson(reader: JsonReader): Preferences.DorveLixDevSettings? {
        // A top-level JSON null gives a null result instead of an object; nextNull consumes that
        // token.
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }
        reader.beginObject()
        // Each bit still set marks a property that was absent and must take its default value
        var mask = -1
        var disableHousingSelector = false
        var mockData = false
        var isSteppedUp = false
        var alreadyUsedInYourAddress = false
        var isApartment = false
        var isAgeValid = false
        while (reader.hasNext() == true) {
            when (reader.selectName(OPTIONS)) {
                0 -> {
                    // An explicit null is consumed but leaves the bit set, so this property falls
                    // back to its default just as if the name were missing.
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        disableHousingSelector = reader.nextBoolean()
                        mask = mask and 1.inv()
                    }
                }
                1 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        mockData = reader.nextBoolean()
                        mask = mask and 2.inv()
                    }
                }
                2 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        isSteppedUp = reader.nextBoolean()
                        mask = mask and 4.inv()
                    }
                }
                3 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        alreadyUsedInYourAddress = reader.nextBoolean()
                        mask = mask and 8.inv()
                    }
                }
                4 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        isApartment = reader.nextBoolean()
                        mask = mask and 0x10.inv()
                    }
                }
                5 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        isAgeValid = reader.nextBoolean()
                        mask = mask and 0x20.inv()
                    }
                }
                -1 -> {
                    // Names outside OPTIONS are skipped together with their values, so extra keys
                    // are tolerated. A repeated known name overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -64 is the mask with its low six bits cleared, which means all six properties were read.
        // For example, an object that lacks only isApartment leaves mask -48 (bit 0x10 still set),
        // so it takes the reflective path below.
        if (mask == -64) {
            return Preferences.DorveLixDevSettings(disableHousingSelector, mockData, isSteppedUp, alreadyUsedInYourAddress, isApartment, isAgeValid)
        }
        // Missing properties are filled in through the synthetic default-arguments constructor
        val constructor = defaultConstructor ?: Preferences.DorveLixDevSettings::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            DefaultConstructorMarker::class.java
        ).also { defaultConstructor = it }
        // The mask tells the synthetic constructor which arguments to replace with defaults, so
        // the false passed for a missing property is ignored. The last argument fills the
        // DefaultConstructorMarker slot and is always null.
        return constructor.newInstance(disableHousingSelector, mockData, isSteppedUp, alreadyUsedInYourAddress, isApartment, isAgeValid, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: Preferences.DorveLixDevSettings?) {
        if (value == null) {
            writer.nullValue()
        } else {
            // Every property is written, defaults included, so reading this output back clears all
            // six bits and takes the direct-constructor path.
            writer.beginObject().name("disableHousingSelector").value(value.disableHousingSelector).name("mockData").value(value.mockData).name("isSteppedUp").value(value.isSteppedUp).name("alreadyUsedInYourAddress").value(value.alreadyUsedInYourAddress).name("isApartment").value(value.isApartment).name("isAgeValid").value(value.isAgeValid).endObject()
        }
    }
}
