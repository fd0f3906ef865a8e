/*
 * Reads and writes a JSON object for Preferences.LocalJalleVanSendReturnConfig: three Long minute
 * counts, eight string lists and three integer lists. fromJson keeps one local variable per
 * property and one Int mask, where bit i belongs to the key at options position i and to
 * constructor parameter i. Each successful read clears its bit. At the end object, a fully cleared
 * 14-bit mask leads to the plain constructor; otherwise the mask goes to the Kotlin defaults
 * constructor, which is looked up by reflection once and cached. toJson writes the fourteen keys
 * in the same order as options, using the eleven list adapters built from the Moshi passed to the
 * constructor.
 */
@file:OptIn(se.ansman.kotshi.InternalKotshiApi::class)

package app.preferences

import se.ansman.kotshi.NamedJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Moshi adapter for LocalJalleVanSendReturnConfig, with fourteen properties. A JSON null gives
 * null, unknown names are skipped, and any property that is missing or null keeps the constructor
 * default.
 */
class LocalJalleVanSendReturnConfigJsonAdapter(moshi: Moshi) : NamedJsonAdapter<Preferences.LocalJalleVanSendReturnConfig>(
        "KotshiJsonAdapter(Preferences.LocalJalleVanSendReturnConfig)"
) {
    @Volatile
    private var defaultConstructor: Constructor<Preferences.LocalJalleVanSendReturnConfig>? = null

    /**
     * Consumes exactly one JSON value from reader, either a null or a whole object, so an
     * enclosing adapter can continue after it.
     */
    override fun fromJson(reader: JsonReader): Preferences.LocalJalleVanSendReturnConfig? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }

        // 0L is only a placeholder. If bookingRequestTTLMinutes is never read, bit 0 stays set and
        // the constructor uses its own default.
        var bookingRequestTTLMinutes: Long = 0L
        var reservationExpiryMinutes: Long = 0L
        var oneTimeExtensionTimeMinutes: Long = 0L
        // The lists start as null so the full-read path can assert them with !!. On the defaults
        // path, each null is replaced by the class default because its bit is still set.
        var returnCountries: List<String>? = null
        var sendCountries: List<String>? = null
        var eligibleServiceCodesSEV3: List<String>? = null
        var eligibleServiceCodesDKV3: List<String>? = null
        var eligibleServiceCodesFIV3: List<String>? = null
        var servicePointTypeIdsSE: List<Int>? = null
        var servicePointTypeIdsDK: List<Int>? = null
        var servicePointTypeIdsFI: List<Int>? = null
        var ineligibleAdditionalServiceCodesSEV3: List<String>? = null
        var ineligibleAdditionalServiceCodesDKV3: List<String>? = null
        var ineligibleAdditionalServiceCodesFIV3: List<String>? = null
        // A bit that stays set marks a property that was not read and keeps its default value.
        var mask = -1
        // beginObject throws if the value is not an object, so arrays or scalars are rejected here
        // rather than read as defaults.
        reader.beginObject()
        while (reader.hasNext()) {
            // Each branch checks for a JSON null before reading a Long. Passing a null to nextLong
            // would throw instead of falling back to the default.
            when (reader.selectName(options)) {
                NAME_INDEX_bookingRequestTTLMinutes -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        // nextLong also parses numeric strings. A fraction or a number outside the
                        // Long range causes a JsonDataException instead of a silent truncation.
                        bookingRequestTTLMinutes = reader.nextLong()
                        mask = mask and 0x00000001.inv()
                    }
                }

                NAME_INDEX_reservationExpiryMinutes -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        reservationExpiryMinutes = reader.nextLong()
                        mask = mask and 0x00000002.inv()
                    }
                }

                NAME_INDEX_oneTimeExtensionTimeMinutes -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        oneTimeExtensionTimeMinutes = reader.nextLong()
                        // 0x00000004 is bit 2, which matches
                        // NAME_INDEX_oneTimeExtensionTimeMinutes = 2 and the third constructor
                        // parameter.
                        mask = mask and 0x00000004.inv()
                    }
                }

                NAME_INDEX_returnCountries -> {
                    // Unlike the Long branches, the list branches do not peek for null. A JSON
                    // null reaches the list adapter, and if it returns null the bit stays set and
                    // the class default is used.
                    returnCountries = returnCountriesAdapter.fromJson(reader)
                    if (returnCountries != null) {
                        // 0x00000008 is bit 3, which matches NAME_INDEX_returnCountries = 3. Each
                        // later branch shifts the bit by one, up to 0x00002000 for index 13.
                        mask = mask and 0x00000008.inv()
                    }
                }

                NAME_INDEX_sendCountries -> {
                    sendCountries = sendCountriesAdapter.fromJson(reader)
                    if (sendCountries != null) {
                        mask = mask and 0x00000010.inv()
                    }
                }

                NAME_INDEX_eligibleServiceCodesSEV3 -> {
                    eligibleServiceCodesSEV3 = eligibleServiceCodesSEV3Adapter.fromJson(reader)
                    if (eligibleServiceCodesSEV3 != null) {
                        mask = mask and 0x00000020.inv()
                    }
                }

                NAME_INDEX_eligibleServiceCodesDKV3 -> {
                    eligibleServiceCodesDKV3 = eligibleServiceCodesDKV3Adapter.fromJson(reader)
                    if (eligibleServiceCodesDKV3 != null) {
                        mask = mask and 0x00000040.inv()
                    }
                }

                NAME_INDEX_eligibleServiceCodesFIV3 -> {
                    eligibleServiceCodesFIV3 = eligibleServiceCodesFIV3Adapter.fromJson(reader)
                    if (eligibleServiceCodesFIV3 != null) {
                        mask = mask and 0x00000080.inv()
                    }
                }

                NAME_INDEX_servicePointTypeIdsSE -> {
                    servicePointTypeIdsSE = servicePointTypeIdsSEAdapter.fromJson(reader)
                    if (servicePointTypeIdsSE != null) {
                        // 0x00000100 is bit 8, the ninth parameter, matching
                        // NAME_INDEX_servicePointTypeIdsSE = 8.
                        mask = mask and 0x00000100.inv()
                    }
                }

                NAME_INDEX_servicePointTypeIdsDK -> {
                    servicePointTypeIdsDK = servicePointTypeIdsDKAdapter.fromJson(reader)
                    if (servicePointTypeIdsDK != null) {
                        mask = mask and 0x00000200.inv()
                    }
                }

                NAME_INDEX_servicePointTypeIdsFI -> {
                    servicePointTypeIdsFI = servicePointTypeIdsFIAdapter.fromJson(reader)
                    if (servicePointTypeIdsFI != null) {
                        mask = mask and 0x00000400.inv()
                    }
                }

                NAME_INDEX_ineligibleAdditionalServiceCodesSEV3 -> {
                    ineligibleAdditionalServiceCodesSEV3 = ineligibleAdditionalServiceCodesSEV3Adapter.fromJson(reader)
                    if (ineligibleAdditionalServiceCodesSEV3 != null) {
                        mask = mask and 0x00000800.inv()
                    }
                }

                NAME_INDEX_ineligibleAdditionalServiceCodesDKV3 -> {
                    ineligibleAdditionalServiceCodesDKV3 = ineligibleAdditionalServiceCodesDKV3Adapter.fromJson(reader)
                    if (ineligibleAdditionalServiceCodesDKV3 != null) {
                        mask = mask and 0x00001000.inv()
                    }
                }

                NAME_INDEX_ineligibleAdditionalServiceCodesFIV3 -> {
                    ineligibleAdditionalServiceCodesFIV3 = ineligibleAdditionalServiceCodesFIV3Adapter.fromJson(reader)
                    if (ineligibleAdditionalServiceCodesFIV3 != null) {
                        // 0x00002000 is bit 13, the highest bit used. The mask is a single Int,
                        // which the reflective lookup below also expects, so the bit layout holds
                        // only up to 32 properties.
                        mask = mask and 0x00002000.inv()
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName left the unknown key unread, so it is skipped before its value.
                    // The loop can then move on without the key ever being matched.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All properties were read, so no defaults are needed.
        if (mask == -16384) {
            // The mask equals -16384 when bits 0 through 13 are all cleared: -1 with its low 14
            // bits zeroed is 0xFFFFC000, which is -16384. Any property left unread sends control
            // to the reflective path below.
            return Preferences.LocalJalleVanSendReturnConfig(
                    bookingRequestTTLMinutes,
                    reservationExpiryMinutes,
                    oneTimeExtensionTimeMinutes,
                    returnCountries!!,
                    sendCountries!!,
                    eligibleServiceCodesSEV3!!,
                    eligibleServiceCodesDKV3!!,
                    eligibleServiceCodesFIV3!!,
                    servicePointTypeIdsSE!!,
                    servicePointTypeIdsDK!!,
                    servicePointTypeIdsFI!!,
                    ineligibleAdditionalServiceCodesSEV3!!,
                    ineligibleAdditionalServiceCodesDKV3!!,
                    ineligibleAdditionalServiceCodesFIV3!!
            )
        }
        // The parameter types must match the constructor signature exactly: three primitive longs,
        // then eleven List parameters in declaration order, then the Int mask and the marker.
        // Reordering the properties in the class requires changing this list, the bit values and
        // options together.
        val constructor = this.defaultConstructor
                ?: Preferences.LocalJalleVanSendReturnConfig::class.java.getDeclaredConstructor(
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        List::class.java,
                        List::class.java,
                        List::class.java,
                        List::class.java,
                        List::class.java,
                        List::class.java,
                        List::class.java,
                        List::class.java,
                        List::class.java,
                        List::class.java,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        DefaultConstructorMarker::class.java
                ).also { this.defaultConstructor = it }
        // Example: {"sendCountries":["SE"]} clears only bit 4, giving mask -17. The other thirteen
        // values go in as placeholders and the constructor replaces them with defaults. The final
        // null fills the DefaultConstructorMarker slot.
        return constructor.newInstance(
                bookingRequestTTLMinutes,
                reservationExpiryMinutes,
                oneTimeExtensionTimeMinutes,
                returnCountries,
                sendCountries,
                eligibleServiceCodesSEV3,
                eligibleServiceCodesDKV3,
                eligibleServiceCodesFIV3,
                servicePointTypeIdsSE,
                servicePointTypeIdsDK,
                servicePointTypeIdsFI,
                ineligibleAdditionalServiceCodesSEV3,
                ineligibleAdditionalServiceCodesDKV3,
                ineligibleAdditionalServiceCodesFIV3,
                mask,
                null
        )
    }

    /**
     * Writes a null value for a null input; otherwise it always writes all fourteen keys, so its
     * output can be read back by fromJson and takes the full-read path whenever no list adapter
     * writes null.
     */
    override fun toJson(writer: JsonWriter, value: Preferences.LocalJalleVanSendReturnConfig?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("bookingRequestTTLMinutes")
        writer.value(value.bookingRequestTTLMinutes)
        writer.name("reservationExpiryMinutes")
        writer.value(value.reservationExpiryMinutes)
        writer.name("oneTimeExtensionTimeMinutes")
        writer.value(value.oneTimeExtensionTimeMinutes)
        // List values go through their own adapters, which write JSON arrays. The Long values
        // above go straight to the writer.
        writer.name("returnCountries")
        returnCountriesAdapter.toJson(writer, value.returnCountries)
        writer.name("sendCountries")
        sendCountriesAdapter.toJson(writer, value.sendCountries)
        writer.name("eligibleServiceCodesSEV3")
        eligibleServiceCodesSEV3Adapter.toJson(writer, value.eligibleServiceCodesSEV3)
        writer.name("eligibleServiceCodesDKV3")
        eligibleServiceCodesDKV3Adapter.toJson(writer, value.eligibleServiceCodesDKV3)
        writer.name("eligibleServiceCodesFIV3")
        eligibleServiceCodesFIV3Adapter.toJson(writer, value.eligibleServiceCodesFIV3)
        writer.name("servicePointTypeIdsSE")
        servicePointTypeIdsSEAdapter.toJson(writer, value.servicePointTypeIdsSE)
        writer.name("servicePointTypeIdsDK")
        servicePointTypeIdsDKAdapter.toJson(writer, value.servicePointTypeIdsDK)
        writer.name("servicePointTypeIdsFI")
        servicePointTypeIdsFIAdapter.toJson(writer, value.servicePointTypeIdsFI)
        writer.name("ineligibleAdditionalServiceCodesSEV3")
        ineligibleAdditionalServiceCodesSEV3Adapter.toJson(writer, value.ineligibleAdditionalServiceCodesSEV3)
        writer.name("ineligibleAdditionalServiceCodesDKV3")
        ineligibleAdditionalServiceCodesDKV3Adapter.toJson(writer, value.ineligibleAdditionalServiceCodesDKV3)
        writer.name("ineligibleAdditionalServiceCodesFIV3")
        ineligibleAdditionalServiceCodesFIV3Adapter.toJson(writer, value.ineligibleAdditionalServiceCodesFIV3)
        writer.endObject()
    }

    /**
     * All eleven list adapters are created once, when this adapter is constructed. Property
     * initialisers run before any call to fromJson or toJson, even though they come after those
     * methods in the source.
     */
    private val returnCountriesAdapter: JsonAdapter<List<String>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "returnCountries"
    )

    private val sendCountriesAdapter: JsonAdapter<List<String>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "sendCountries"
    )

    private val eligibleServiceCodesSEV3Adapter: JsonAdapter<List<String>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "eligibleServiceCodesSEV3"
    )

    private val eligibleServiceCodesDKV3Adapter: JsonAdapter<List<String>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "eligibleServiceCodesDKV3"
    )

    private val eligibleServiceCodesFIV3Adapter: JsonAdapter<List<String>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "eligibleServiceCodesFIV3"
    )

    /**
     * Int::class.javaObjectType gives java.lang.Integer, because a generic list element needs the
     * boxed type and a primitive int cannot be a type argument.
     */
    private val servicePointTypeIdsSEAdapter: JsonAdapter<List<Int>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(),
            "servicePointTypeIdsSE"
    )

    private val servicePointTypeIdsDKAdapter: JsonAdapter<List<Int>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(),
            "servicePointTypeIdsDK"
    )

    private val servicePointTypeIdsFIAdapter: JsonAdapter<List<Int>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(),
            "servicePointTypeIdsFI"
    )

    private val ineligibleAdditionalServiceCodesSEV3Adapter: JsonAdapter<List<String>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "ineligibleAdditionalServiceCodesSEV3"
    )

    private val ineligibleAdditionalServiceCodesDKV3Adapter: JsonAdapter<List<String>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "ineligibleAdditionalServiceCodesDKV3"
    )

    private val ineligibleAdditionalServiceCodesFIV3Adapter: JsonAdapter<List<String>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "ineligibleAdditionalServiceCodesFIV3"
    )

    companion object {
        // Built once for the class, so key matching does not rebuild the name table on each read.
        // Positions in this list are the values returned by selectName.
        private val options: JsonReader.Options = JsonReader.Options.of(
                "bookingRequestTTLMinutes",
                "reservationExpiryMinutes",
                "oneTimeExtensionTimeMinutes",
                "returnCountries",
                "sendCountries",
                "eligibleServiceCodesSEV3",
                "eligibleServiceCodesDKV3",
                "eligibleServiceCodesFIV3",
                "servicePointTypeIdsSE",
                "servicePointTypeIdsDK",
                "servicePointTypeIdsFI",
                "ineligibleAdditionalServiceCodesSEV3",
                "ineligibleAdditionalServiceCodesDKV3",
                "ineligibleAdditionalServiceCodesFIV3"
        )
        // The index constants run from 0 to 13 in options order, and each one also gives its
        // property's mask bit as 1 shl index.
        private const val NAME_INDEX_bookingRequestTTLMinutes: Int = 0
        private const val NAME_INDEX_reservationExpiryMinutes: Int = 1
        private const val NAME_INDEX_oneTimeExtensionTimeMinutes: Int = 2
        private const val NAME_INDEX_returnCountries: Int = 3
        private const val NAME_INDEX_sendCountries: Int = 4
        private const val NAME_INDEX_eligibleServiceCodesSEV3: Int = 5
        private const val NAME_INDEX_eligibleServiceCodesDKV3: Int = 6
        private const val NAME_INDEX_eligibleServiceCodesFIV3: Int = 7
        private const val NAME_INDEX_servicePointTypeIdsSE: Int = 8
        private const val NAME_INDEX_servicePointTypeIdsDK: Int = 9
        private const val NAME_INDEX_servicePointTypeIdsFI: Int = 10
        private const val NAME_INDEX_ineligibleAdditionalServiceCodesSEV3: Int = 11
        private const val NAME_INDEX_ineligibleAdditionalServiceCodesDKV3: Int = 12
        private const val NAME_INDEX_ineligibleAdditionalServiceCodesFIV3: Int = 13

    }
}
