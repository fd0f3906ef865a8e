/*
 * Converts Preferences.JallevanSendReturnDevSettings to and from a JSON object of eleven named
 * properties with Moshi's streaming reader and writer. fromJson reads the object once, keeps each
 * recognised value in a local variable and clears that property's bit in an integer mask. After
 * the object closes, the mask decides between calling the public constructor directly and calling
 * the default-arguments constructor through a reflective handle cached in a field. toJson writes
 * every property back out in one fixed order.
 */
@file:OptIn(se.ansman.kotshi.InternalKotshiApi::class)

package app.preferences

import com.squareup.moshi.JsonReader

import com.squareup.moshi.JsonWriter

import se.ansman.kotshi.NamedJsonAdapter

import java.lang.reflect.Constructor

import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * KotshiJsonAdapter for [Preferences.JallevanSendReturnDevSettings].
 */
class JallevanSendReturnDevSettingsAdapter : NamedJsonAdapter<Preferences.JallevanSendReturnDevSettings>("KotshiJsonAdapter(Preferences.JallevanSendReturnDevSettings)") {
    /**
     * Each name's position here is the index matched by fromJson's when branches and the bit
     * number it clears in the mask, so reordering or inserting a name means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "shouldOverrideLockId",
            "overriddenLockId",
            "fakeAdditionalServiceCodes",
            "shouldFakeImageUrlInJallevanDetails",
            "fakeImageUrl",
            "shouldSimulateBarcodeScan",
            "shouldSimulateReservationFailure",
            "enableAllBoxesForHandover",
            "shouldShortenReservation",
            "shortenedReservationTimeLong",
            "shouldSimulateFullCompartments"
    )

    /**
     * Filled on the first read that leaves some property unset and reused afterwards; two threads
     * racing here may each look it up, and the later write replaces an equivalent handle.
     */
    @Volatile
    private var constructor: Constructor<Preferences.JallevanSendReturnDevSettings>? = null

    /**
     * Returns null for a JSON null; otherwise consumes one whole object, and JSON nulls for
     * non-nullable properties are treated like missing keys so the class's declared defaults fill
     * them in.
     */
    override fun fromJson(reader: JsonReader): Preferences.JallevanSendReturnDevSettings? {
        return if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull<Preferences.JallevanSendReturnDevSettings>()
        } else {
            reader.beginObject()
            // These starting values are placeholders: the direct constructor is reached only when
            // every property was read, and the reflective call replaces any argument whose mask
            // bit is still set with its declared default.
            var shouldOverrideLockId_: Boolean = false // index: 0
            var overriddenLockId_: String? = null // index: 1
            var fakeAdditionalServiceCodes_: String? = null // index: 2
            var shouldFakeImageUrlInJallevanDetails_: Boolean = false // index: 3
            var fakeImageUrl_: String? = null // index: 4
            var shouldSimulateBarcodeScan_: Boolean = false // index: 5
            var shouldSimulateReservationFailure_: Boolean = false // index: 6
            var enableAllBoxesForHandover_: Boolean = false // index: 7
            var shouldShortenReservation_: Boolean = false // index: 8
            var shortenedReservationTimeLong_: Long? = null // index: 9
            var shouldSimulateFullCompartments_: Boolean = false // index: 10
            // Each bit still set marks a property that falls back to its default value
            var mask = -1
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> {
                        // A JSON null cannot go into this non-nullable Boolean, so the value is
                        // skipped and bit 0 stays set, leaving the property to its default.
                        if (reader.peek() == JsonReader.Token.NULL) {
                            reader.skipValue()
                        } else {
                            shouldOverrideLockId_ = reader.nextBoolean()
                            // 0x00000001.inv() is all ones except bit 0, so the and clears only
                            // this property's bit; each later branch does the same with the next
                            // power of two.
                            mask = mask and 0x00000001.inv()
                        }
                    }
                    1 -> {
                        if (reader.peek() == JsonReader.Token.NULL) {
                            reader.skipValue()
                        } else {
                            overriddenLockId_ = reader.nextString()
                            mask = mask and 0x00000002.inv()
                        }
                    }
                    2 -> {
                        if (reader.peek() == JsonReader.Token.NULL) {
                            reader.skipValue()
                        } else {
                            fakeAdditionalServiceCodes_ = reader.nextString()
                            mask = mask and 0x00000004.inv()
                        }
                    }
                    3 -> {
                        if (reader.peek() == JsonReader.Token.NULL) {
                            reader.skipValue()
                        } else {
                            shouldFakeImageUrlInJallevanDetails_ = reader.nextBoolean()
                            mask = mask and 0x00000008.inv()
                        }
                    }
                    4 -> {
                        if (reader.peek() == JsonReader.Token.NULL) {
                            reader.skipValue()
                        } else {
                            fakeImageUrl_ = reader.nextString()
                            mask = mask and 0x00000010.inv()
                        }
                    }
                    5 -> {
                        if (reader.peek() == JsonReader.Token.NULL) {
                            reader.skipValue()
                        } else {
                            shouldSimulateBarcodeScan_ = reader.nextBoolean()
                            mask = mask and 0x00000020.inv()
                        }
                    }
                    6 -> {
                        if (reader.peek() == JsonReader.Token.NULL) {
                            reader.skipValue()
                        } else {
                            shouldSimulateReservationFailure_ = reader.nextBoolean()
                            mask = mask and 0x00000040.inv()
                        }
                    }
                    7 -> {
                        if (reader.peek() == JsonReader.Token.NULL) {
                            reader.skipValue()
                        } else {
                            enableAllBoxesForHandover_ = reader.nextBoolean()
                            mask = mask and 0x00000080.inv()
                        }
                    }
                    8 -> {
                        if (reader.peek() == JsonReader.Token.NULL) {
                            reader.skipValue()
                        } else {
                            shouldShortenReservation_ = reader.nextBoolean()
                            mask = mask and 0x00000100.inv()
                        }
                    }
                    // For example, {"shortenedReservationTimeLong": null} passes null to the
                    // constructor, while omitting the key leaves bit 9 set and the declared
                    // default is used instead.
                    9 -> {
                        if (reader.peek() == JsonReader.Token.NULL) {
                            reader.skipValue()
                        } else {
                            shortenedReservationTimeLong_ = reader.nextLong()
                        }
                        // An explicit null is kept as a given value
                        mask = mask and 0x00000200.inv()
                    }
                    10 -> {
                        if (reader.peek() == JsonReader.Token.NULL) {
                            reader.skipValue()
                        } else {
                            shouldSimulateFullCompartments_ = reader.nextBoolean()
                            mask = mask and 0x00000400.inv()
                        }
                    }
                    -1 -> {
                        // selectName returns -1 without consuming a name it does not know, so both
                        // the name and its value, including any nested object or array, are
                        // skipped here.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // Clearing all eleven low bits of -1 gives -2048, meaning every property came from the
            // JSON. For example, an object holding only shouldOverrideLockId and
            // shortenedReservationTimeLong leaves mask at -514 (bits 0 and 9 cleared) and takes
            // the reflective path.
            if (mask == -2048) {
                // The !! on the three Strings cannot fail here, because their bits are cleared
                // only after a non-null nextString.
                Preferences.JallevanSendReturnDevSettings(
                        shouldOverrideLockId = shouldOverrideLockId_,
                        overriddenLockId = overriddenLockId_!!,
                        fakeAdditionalServiceCodes = fakeAdditionalServiceCodes_!!,
                        shouldFakeImageUrlInJallevanDetails = shouldFakeImageUrlInJallevanDetails_,
                        fakeImageUrl = fakeImageUrl_!!,
                        shouldSimulateBarcodeScan = shouldSimulateBarcodeScan_,
                        shouldSimulateReservationFailure = shouldSimulateReservationFailure_,
                        enableAllBoxesForHandover = enableAllBoxesForHandover_,
                        shouldShortenReservation = shouldShortenReservation_,
                        shortenedReservationTimeLong = shortenedReservationTimeLong_,
                        shouldSimulateFullCompartments = shouldSimulateFullCompartments_
                )
            } else {
                // Parameter types must match the default-arguments constructor exactly: the eleven
                // properties in declaration order, the nullable Long as its boxed type, then the
                // Int mask and a DefaultConstructorMarker; a mismatch makes getDeclaredConstructor
                // throw.
                @Suppress("DEPRECATION")
                val localConstructor: Constructor<Preferences.JallevanSendReturnDevSettings> = this.constructor ?: Preferences.JallevanSendReturnDevSettings::class.java.getDeclaredConstructor(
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
                        Int::class.javaPrimitiveType,
                        DefaultConstructorMarker::class.java
                ).also { this.constructor = it }
                // Set mask bits tell the constructor which arguments to discard in favour of their
                // defaults, and the trailing null fills the marker slot; exceptions thrown inside
                // the constructor reach the caller wrapped in InvocationTargetException.
                localConstructor.newInstance(
                        shouldOverrideLockId_,
                        overriddenLockId_,
                        fakeAdditionalServiceCodes_,
                        shouldFakeImageUrlInJallevanDetails_,
                        fakeImageUrl_,
                        shouldSimulateBarcodeScan_,
                        shouldSimulateReservationFailure_,
                        enableAllBoxesForHandover_,
                        shouldShortenReservation_,
                        shortenedReservationTimeLong_,
                        shouldSimulateFullCompartments_,
                        mask,
                        null
                )
            }
        }
    }

    /**
     * Writes null for a null value; otherwise emits the eleven properties in the same order as
     * options, each through the JsonWriter overload for its type.
     */
    override fun toJson(writer: JsonWriter, value_: Preferences.JallevanSendReturnDevSettings?) {
        if (value_ == null) {
            writer.nullValue()
        } else {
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
            // A null shortenedReservationTimeLong goes through nullValue, and a Moshi writer
            // without serializeNulls then omits the name; reading that back leaves bit 9 set, so
            // the declared default replaces the null.
            writer.name("shortenedReservationTimeLong")
            writer.value(value_.shortenedReservationTimeLong)
            writer.name("shouldSimulateFullCompartments")
            writer.value(value_.shouldSimulateFullCompartments)
            writer.endObject()
        }
    }
}
