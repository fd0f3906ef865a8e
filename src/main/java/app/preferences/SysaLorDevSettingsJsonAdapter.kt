/*
 * Turns Preferences.SysaLorDevSettings into a JSON object with the keys "mockEnabled", "mockCode"
 * and "mockStatus", and builds it back from one. fromJson reads the keys in any order into local
 * variables and clears a mask bit for each non-null value it reads. It then calls the plain
 * constructor when all three bits are cleared, or the cached reflective defaults constructor
 * otherwise. toJson writes all three keys and passes mockStatus to an adapter obtained from the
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

/**
 * Moshi adapter for SysaLorDevSettings. A JSON null gives null, unknown names are skipped, and
 * any property that is missing or null keeps the constructor default.
 */
class SysaLorDevSettingsJsonAdapter(moshi: Moshi) : NamedJsonAdapter<Preferences.SysaLorDevSettings>(
        "KotshiJsonAdapter(Preferences.SysaLorDevSettings)"
) {
    @Volatile
    private var defaultConstructor: Constructor<Preferences.SysaLorDevSettings>? = null

    override fun fromJson(reader: JsonReader): Preferences.SysaLorDevSettings? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }

        // false and null are placeholders. While a property's bit stays set, the defaults
        // constructor uses the class default instead.
        var mockEnabled: Boolean = false
        var mockCode: String? = null
        var mockStatus: Preferences.SysaLorDevSettings.MockStatus? = null
        // A bit that stays set marks a property that was not read and keeps its default value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                NAME_INDEX_mockEnabled -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        mockEnabled = reader.nextBoolean()
                        mask = mask and 0x00000001.inv()
                    }
                }

                NAME_INDEX_mockCode -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        // A JSON null for mockCode is skipped above, so it keeps its default
                        // rather than becoming null. nextString also accepts a number and returns
                        // its text.
                        mockCode = reader.nextString()
                        mask = mask and 0x00000002.inv()
                    }
                }

                NAME_INDEX_mockStatus -> {
                    // mockStatus does not peek for null here. The status adapter handles a JSON
                    // null, and a null result leaves bit 2 set so the default applies.
                    mockStatus = mockStatusAdapter.fromJson(reader)
                    if (mockStatus != null) {
                        mask = mask and 0x00000004.inv()
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unmatched key was not consumed by selectName, so it is skipped first and
                    // then its value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All properties were read, so no defaults are needed.
        if (mask == -8) {
            // Example: clearing bits 0, 1 and 2 of -1 gives 0xFFFFFFF8, which is -8. Only then are
            // the !! assertions reached.
            return Preferences.SysaLorDevSettings(
                    mockEnabled,
                    mockCode!!,
                    mockStatus!!
            )
        }
        val constructor = this.defaultConstructor
                ?: Preferences.SysaLorDevSettings::class.java.getDeclaredConstructor(
                        Boolean::class.javaPrimitiveType,
                        String::class.java,
                        Preferences.SysaLorDevSettings.MockStatus::class.java,
                        Int::class.javaPrimitiveType,
                        DefaultConstructorMarker::class.java
                ).also { this.defaultConstructor = it }
        // Example: {"mockEnabled":true,"mockCode":"x"} leaves bit 2 set, giving mask -4, so
        // mockStatus is passed as null and then replaced by its default.
        return constructor.newInstance(
                mockEnabled,
                mockCode,
                mockStatus,
                mask,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: Preferences.SysaLorDevSettings?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("mockEnabled")
        writer.value(value.mockEnabled)
        writer.name("mockCode")
        writer.value(value.mockCode)
        writer.name("mockStatus")
        mockStatusAdapter.toJson(writer, value.mockStatus)
        writer.endObject()
    }

    /**
     * Resolved once per adapter instance, before any read or write can run.
     */
    private val mockStatusAdapter: JsonAdapter<Preferences.SysaLorDevSettings.MockStatus> =
            moshi.adapter(
                    Preferences.SysaLorDevSettings.MockStatus::class.java,
                    emptySet(),
                    "mockStatus"
            )

    companion object {
        // This order fixes the indices 0 to 2 used by the NAME_INDEX constants and by the mask
        // bits 0x1, 0x2 and 0x4.
        private val options: JsonReader.Options = JsonReader.Options.of(
                "mockEnabled",
                "mockCode",
                "mockStatus"
        )
        private const val NAME_INDEX_mockEnabled: Int = 0
        private const val NAME_INDEX_mockCode: Int = 1
        private const val NAME_INDEX_mockStatus: Int = 2

    }
}
