/*
 * Converts Preferences.OstDevSettings to and from a JSON object of three Boolean flags with
 * Moshi's streaming API. fromJson records in a bit mask which flags were actually present. It then
 * calls the public constructor when all three were read, or otherwise the default-arguments
 * constructor through a reflective handle cached in a field. toJson writes all three flags on
 * every call.
 */
@file:OptIn(se.ansman.kotshi.InternalKotshiApi::class)

package app.preferences

import com.squareup.moshi.JsonReader

import com.squareup.moshi.JsonWriter

import se.ansman.kotshi.NamedJsonAdapter

import java.lang.reflect.Constructor

import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * KotshiJsonAdapter for [Preferences.OstDevSettings].
 */
class OstDevSettingsAdapter : NamedJsonAdapter<Preferences.OstDevSettings>("KotshiJsonAdapter(Preferences.OstDevSettings)") {
    /**
     * Index order here fixes both the when branches in fromJson and which of mask bits 0 to 2 each
     * name clears.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("expireOstSeLetterCodes", "forceBlockedZipCodeForSender", "forceBlockedZipCodeForRecipient")

    @Volatile
    private var constructor: Constructor<Preferences.OstDevSettings>? = null

    override fun fromJson(reader: JsonReader): Preferences.OstDevSettings? {
        return if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull<Preferences.OstDevSettings>()
        } else {
            reader.beginObject()
            var expireOstSeLetterCodes_: Boolean = false // index: 0
            var forceBlockedZipCodeForSender_: Boolean = false // index: 1
            var forceBlockedZipCodeForRecipient_: Boolean = false // index: 2
            // Each bit still set marks a property that falls back to its default value
            var mask = -1
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> {
                        // A JSON null leaves this flag unread and its bit set, so it counts as
                        // absent and receives the class default; the other two flags behave the
                        // same way.
                        if (reader.peek() == JsonReader.Token.NULL) {
                            reader.skipValue()
                        } else {
                            expireOstSeLetterCodes_ = reader.nextBoolean()
                            mask = mask and 0x00000001.inv()
                        }
                    }
                    1 -> {
                        if (reader.peek() == JsonReader.Token.NULL) {
                            reader.skipValue()
                        } else {
                            forceBlockedZipCodeForSender_ = reader.nextBoolean()
                            mask = mask and 0x00000002.inv()
                        }
                    }
                    2 -> {
                        if (reader.peek() == JsonReader.Token.NULL) {
                            reader.skipValue()
                        } else {
                            forceBlockedZipCodeForRecipient_ = reader.nextBoolean()
                            mask = mask and 0x00000004.inv()
                        }
                    }
                    -1 -> {
                        // Names outside options are not consumed by selectName, so the name and
                        // its whole value are skipped explicitly.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // -1 with bits 0, 1 and 2 cleared is -8, reached only when all three flags were read.
            // For example, {"expireOstSeLetterCodes": true} leaves mask at -2, so the reflective
            // path runs with bits 1 and 2 set and both zip code flags take their defaults.
            if (mask == -8) {
                Preferences.OstDevSettings(
                        expireOstSeLetterCodes = expireOstSeLetterCodes_,
                        forceBlockedZipCodeForSender = forceBlockedZipCodeForSender_,
                        forceBlockedZipCodeForRecipient = forceBlockedZipCodeForRecipient_
                )
            } else {
                // Three primitive booleans, the Int mask and the marker must match the
                // default-arguments constructor's signature exactly, or getDeclaredConstructor
                // throws NoSuchMethodException.
                @Suppress("DEPRECATION")
                val localConstructor: Constructor<Preferences.OstDevSettings> = this.constructor ?: Preferences.OstDevSettings::class.java.getDeclaredConstructor(
                        Boolean::class.java,
                        Boolean::class.java,
                        Boolean::class.java,
                        Int::class.javaPrimitiveType,
                        DefaultConstructorMarker::class.java
                ).also { this.constructor = it }
                localConstructor.newInstance(
                        expireOstSeLetterCodes_,
                        forceBlockedZipCodeForSender_,
                        forceBlockedZipCodeForRecipient_,
                        mask,
                        null
                )
            }
        }
    }

    /**
     * Because every flag is always written, output read back by fromJson clears all three bits and
     * reaches the direct constructor.
     */
    override fun toJson(writer: JsonWriter, value_: Preferences.OstDevSettings?) {
        if (value_ == null) {
            writer.nullValue()
        } else {
            writer.beginObject()
            writer.name("expireOstSeLetterCodes")
            writer.value(value_.expireOstSeLetterCodes)
            writer.name("forceBlockedZipCodeForSender")
            writer.value(value_.forceBlockedZipCodeForSender)
            writer.name("forceBlockedZipCodeForRecipient")
            writer.value(value_.forceBlockedZipCodeForRecipient)
            writer.endObject()
        }
    }
}
