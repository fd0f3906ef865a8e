/*
 * Converts Preferences.BrandedQrCodeDevSettings to and from a JSON object with the keys "enabled"
 * and "errorCorrectionLevel", and maps JSON null to null in both directions. fromJson looks up
 * each key in the shared options table and clears one mask bit for each property it reads. If both
 * properties were read, it calls the plain constructor. If either is missing, it calls the Kotlin
 * default-arguments constructor, found once by reflection and then cached in defaultConstructor.
 * toJson writes both keys every time and passes the nested level to an adapter obtained from the
 * Moshi given at construction.
 */
@file:OptIn(se.ansman.kotshi.InternalKotshiApi::class)

package app.preferences

import se.ansman.kotshi.NamedJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class BrandedQrCodeDevSettingsJsonAdapter(moshi: Moshi) : NamedJsonAdapter<Preferences.BrandedQrCodeDevSettings>(
        "KotshiJsonAdapter(Preferences.BrandedQrCodeDevSettings)"
) {
    @Volatile
    private var defaultConstructor: Constructor<Preferences.BrandedQrCodeDevSettings>? = null

    override fun fromJson(reader: JsonReader): Preferences.BrandedQrCodeDevSettings? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }

        // These starting values are only placeholders. While a property's bit stays set, the
        // defaults constructor ignores the passed value and uses the class default, so false here
        // is not the default.
        var enabled: Boolean = false
        var errorCorrectionLevel: Preferences.BrandedQrCodeDevSettings.ErrorCorrectionLevel? = null
        // A bit that stays set marks a property that was not read and keeps its default value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                NAME_INDEX_enabled -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        enabled = reader.nextBoolean()
                        // Bit 0 belongs to enabled because it is the first constructor parameter.
                        // Bit positions must follow the parameter order of the synthetic
                        // constructor.
                        mask = mask and 0x00000001.inv()
                    }
                }

                NAME_INDEX_errorCorrectionLevel -> {
                    // If the enum adapter returns null, for example for a JSON null, bit 1 stays
                    // set and the class default is used.
                    errorCorrectionLevel = errorCorrectionLevelAdapter.fromJson(reader)
                    if (errorCorrectionLevel != null) {
                        mask = mask and 0x00000002.inv()
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName returns -1 without consuming the unmatched key, so the key is
                    // skipped first and then its value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All properties were read, so no defaults are needed.
        if (mask == -4) {
            // Example: reading both properties clears bits 0 and 1 of -1, giving 0xFFFFFFFC, which
            // is -4.
            return Preferences.BrandedQrCodeDevSettings(
                    enabled,
                    errorCorrectionLevel!!
            )
        }
        val constructor = this.defaultConstructor
                ?: Preferences.BrandedQrCodeDevSettings::class.java.getDeclaredConstructor(
                        Boolean::class.javaPrimitiveType,
                        Preferences.BrandedQrCodeDevSettings.ErrorCorrectionLevel::class.java,
                        Int::class.javaPrimitiveType,
                        DefaultConstructorMarker::class.java
                ).also { this.defaultConstructor = it }
        // Example: {"enabled":true} leaves mask at -2, so null goes in as errorCorrectionLevel and
        // the constructor replaces it with its default. The trailing null fills the
        // DefaultConstructorMarker slot.
        return constructor.newInstance(
                enabled,
                errorCorrectionLevel,
                mask,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: Preferences.BrandedQrCodeDevSettings?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("enabled")
        writer.value(value.enabled)
        writer.name("errorCorrectionLevel")
        errorCorrectionLevelAdapter.toJson(writer, value.errorCorrectionLevel)
        writer.endObject()
    }

    /**
     * Resolved once when this adapter is built, so every fromJson and toJson call reuses the same
     * enum adapter.
     */
    private val errorCorrectionLevelAdapter: JsonAdapter<Preferences.BrandedQrCodeDevSettings.ErrorCorrectionLevel> =
            moshi.adapter(
                    Preferences.BrandedQrCodeDevSettings.ErrorCorrectionLevel::class.java,
                    emptySet(),
                    "errorCorrectionLevel"
            )

    companion object {
        // The key order here must match the NAME_INDEX constants, because selectName returns a
        // position in this list.
        private val options: JsonReader.Options = JsonReader.Options.of(
                "enabled",
                "errorCorrectionLevel"
        )
        private const val NAME_INDEX_enabled: Int = 0
        private const val NAME_INDEX_errorCorrectionLevel: Int = 1

    }
}
