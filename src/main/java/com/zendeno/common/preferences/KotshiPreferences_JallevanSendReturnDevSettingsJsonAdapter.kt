/*
 * Reads and writes Preferences.JallevanSendReturnDevSettings as a JSON object of eleven named
 * fields, matching keys by their index in the options table. fromJson fills local variables and
 * clears one bit of mask0 for each field it accepts. If every bit is cleared, it calls the data
 * class constructor directly. Otherwise it calls the Kotlin default-argument constructor by
 * reflection, so absent or null fields take their declared defaults. That reflected constructor is
 * looked up once and kept in cachedConstructor, and toJson writes all eleven keys in a fixed
 * order.
 */
package com.zendeno.common.preferences

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import kotlin.jvm.internal.DefaultConstructorMarker
import se.ansman.kotshi.InternalKotshiApi
import se.ansman.kotshi.NamedJsonAdapter
import java.lang.reflect.Constructor

@InternalKotshiApi
class KotshiPreferences_JallevanSendReturnDevSettingsJsonAdapter() : NamedJsonAdapter<Preferences.JallevanSendReturnDevSettings>("KotshiJsonAdapter(Preferences.JallevanSendReturnDevSettings)") {
    @Volatile
    private var cachedConstructor: Constructor<*>? = null

    /**
     * The position of each name here is the index selectName returns, so cases 0 to 10 in fromJson
     * and bits 0 to 10 of mask0 follow this order. Reordering the names without renumbering both
     * would bind values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("shouldOverrideLockId", "overriddenLockId", "fakeAdditionalServiceCodes", "shouldFakeImageUrlInJallevanDetails", "fakeImageUrl", "shouldSimulateBarcodeScan", "shouldSimulateReservationFailure", "enableAllBoxesForHandover", "shouldShortenReservation", "shortenedReservationTimeLong", "shouldSimulateFullCompartments")

    override fun fromJson(reader: JsonReader): Preferences.JallevanSendReturnDevSettings? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<Preferences.JallevanSendReturnDevSettings>()
        reader.beginObject()
        var shouldOverrideLockId: Boolean = false
        var overriddenLockId: String? = null
        var fakeAdditionalServiceCodes: String? = null
        var shouldFakeImageUrlInJallevanDetails: Boolean = false
        var fakeImageUrl: String? = null
        var shouldSimulateBarcodeScan: Boolean = false
        var shouldSimulateReservationFailure: Boolean = false
        var enableAllBoxesForHandover: Boolean = false
        var shouldShortenReservation: Boolean = false
        var shortenedReservationTimeLong: Long? = null
        var shouldSimulateFullCompartments: Boolean = false
        // Starts with every bit set, and bit i is cleared when field i of options is read. A bit
        // still set later tells the default-argument constructor to use that parameter's declared
        // default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a non-nullable field is skipped, and continue leaves its bit
                    // set, so the field falls back to its default rather than failing.
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                        continue
                    }
                    shouldOverrideLockId = reader.nextBoolean()
                    // Clears bit 0; for input containing only shouldOverrideLockId, mask0 ends as
                    // 0xfffffffe.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                        continue
                    }
                    overriddenLockId = reader.nextString()
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                        continue
                    }
                    fakeAdditionalServiceCodes = reader.nextString()
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                        continue
                    }
                    shouldFakeImageUrlInJallevanDetails = reader.nextBoolean()
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                        continue
                    }
                    fakeImageUrl = reader.nextString()
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                        continue
                    }
                    shouldSimulateBarcodeScan = reader.nextBoolean()
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                        continue
                    }
                    shouldSimulateReservationFailure = reader.nextBoolean()
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                        continue
                    }
                    enableAllBoxesForHandover = reader.nextBoolean()
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                        continue
                    }
                    shouldShortenReservation = reader.nextBoolean()
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                // Unlike the other fields, this nullable Long clears its bit even for JSON null,
                // so an explicit null is kept as null instead of being replaced by the default.
                9 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        shortenedReservationTimeLong = reader.nextLong()
                    }
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                        continue
                    }
                    shouldSimulateFullCompartments = reader.nextBoolean()
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffff800 has exactly the low 11 bits cleared, which happens only when all eleven keys
        // were read with accepted values.
        if (mask0 == 0xfffff800.toInt()) {
            // On this path, bits 1, 2 and 4 were cleared only after nextString assigned those
            // variables, so the !! assertions cannot meet null.
            return Preferences.JallevanSendReturnDevSettings(
                shouldOverrideLockId = shouldOverrideLockId,
                overriddenLockId = overriddenLockId!!,
                fakeAdditionalServiceCodes = fakeAdditionalServiceCodes!!,
                shouldFakeImageUrlInJallevanDetails = shouldFakeImageUrlInJallevanDetails,
                fakeImageUrl = fakeImageUrl!!,
                shouldSimulateBarcodeScan = shouldSimulateBarcodeScan,
                shouldSimulateReservationFailure = shouldSimulateReservationFailure,
                enableAllBoxesForHandover = enableAllBoxesForHandover,
                shouldShortenReservation = shouldShortenReservation,
                shortenedReservationTimeLong = shortenedReservationTimeLong,
                shouldSimulateFullCompartments = shouldSimulateFullCompartments
            )
        } else {
            // At least one field kept its bit, so the object is built through the synthetic
            // constructor that takes the eleven values plus the mask and a
            // DefaultConstructorMarker.
            var localConstructor = cachedConstructor
            if (localConstructor == null) {
                // Boolean::class.java is the primitive boolean type, while
                // Long::class.javaObjectType is java.lang.Long, matching the boxed nullable
                // parameter. The list must equal the synthetic constructor's signature exactly or
                // getDeclaredConstructor throws NoSuchMethodException.
                val constructorParams = arrayOf<Class<*>>(
                    Boolean::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.java,
                    String::class.java,
                    Boolean::class.java,
                    Boolean::class.java,
                    Boolean::class.java,
                    Boolean::class.java,
                    Long::class.javaObjectType,
                    Boolean::class.java,
                    Int::class.java,
                    DefaultConstructorMarker::class.java
                )
                localConstructor = Preferences.JallevanSendReturnDevSettings::class.java.getDeclaredConstructor(*constructorParams)
                cachedConstructor = localConstructor
            }
            // The constructor ignores values for fields whose bit is still set, so the null
            // strings placed here for missing keys do not reach non-null properties.
            val constructorArgs = arrayOfNulls<Any>(13)
            constructorArgs[0] = shouldOverrideLockId
            constructorArgs[1] = overriddenLockId
            constructorArgs[2] = fakeAdditionalServiceCodes
            constructorArgs[3] = shouldFakeImageUrlInJallevanDetails
            constructorArgs[4] = fakeImageUrl
            constructorArgs[5] = shouldSimulateBarcodeScan
            constructorArgs[6] = shouldSimulateReservationFailure
            constructorArgs[7] = enableAllBoxesForHandover
            constructorArgs[8] = shouldShortenReservation
            constructorArgs[9] = shortenedReservationTimeLong
            constructorArgs[10] = shouldSimulateFullCompartments
            // Continuing the earlier example, passing 0xfffffffe makes the constructor use
            // defaults for parameters 1 to 10 and the read value only for shouldOverrideLockId.
            constructorArgs[11] = mask0
            // The marker parameter only makes the signature distinct and is passed as null.
            constructorArgs[12] = null
            return localConstructor!!.newInstance(*constructorArgs) as Preferences.JallevanSendReturnDevSettings
        }
    }

    /**
     * Writes every field, including ones equal to their defaults, so the output always contains
     * all eleven keys in options order.
     */
    override fun toJson(writer: JsonWriter, value_: Preferences.JallevanSendReturnDevSettings?) {
        if (value_ == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("shouldOverrideLockId")
        writer.value(value_.shouldOverrideLockId)
        writer.name("overriddenLockId")
        writer.value(value_.overriddenLockId)
        writer.name("fakeAdditionalServiceCodes")
        writer.value(value_.fakeAdditionalServiceCodes)
        writer.name("shouldFakeImageUrlInJallevanDetails")
        writer.value(value_.shouldFakeImageUrlInJallevanDetails)
        writer.name("fakeImageUrl")
        writer.value(value_.fakeImageUrl)
        writer.name("shouldSimulateBarcodeScan")
        writer.value(value_.shouldSimulateBarcodeScan)
        writer.name("shouldSimulateReservationFailure")
        writer.value(value_.shouldSimulateReservationFailure)
        writer.name("enableAllBoxesForHandover")
        writer.value(value_.enableAllBoxesForHandover)
        writer.name("shouldShortenReservation")
        writer.value(value_.shouldShortenReservation)
        writer.name("shortenedReservationTimeLong")
        writer.value(value_.shortenedReservationTimeLong)
        writer.name("shouldSimulateFullCompartments")
        writer.value(value_.shouldSimulateFullCompartments)
        writer.endObject()
    }
}
