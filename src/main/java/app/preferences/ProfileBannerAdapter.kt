/*
 * Converts Preferences.ProfileBanner to and from JSON: two Boolean flags are read directly, and a
 * Timestamp is handled by a delegate adapter taken from the Moshi instance passed in. fromJson
 * tracks present properties in a bit mask and, when any is missing, falls back to the
 * default-arguments constructor through a cached reflective handle. toJson writes all three
 * properties and hands showAt to the same delegate.
 */
@file:OptIn(se.ansman.kotshi.InternalKotshiApi::class)

package app.preferences

import com.squareup.moshi.JsonAdapter

import com.squareup.moshi.JsonReader

import com.squareup.moshi.JsonWriter

import com.squareup.moshi.Moshi

import se.ansman.kotshi.NamedJsonAdapter

import app.time.Timestamp

import java.lang.reflect.Constructor

import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * KotshiJsonAdapter for [Preferences.ProfileBanner].
 */
class ProfileBannerAdapter(moshi: Moshi) : NamedJsonAdapter<Preferences.ProfileBanner>("KotshiJsonAdapter(Preferences.ProfileBanner)") {
    /**
     * Obtained once at construction and used both to read and to write showAt, so a Timestamp's
     * JSON form, and whether a JSON null is accepted, are decided by the adapter this Moshi
     * instance supplies.
     */
    private val nullableShowAtAdapter: JsonAdapter<Timestamp?> = moshi.adapter(
            Timestamp::class.java,
            setOf(),
            "showAt"
    )

    /**
     * showAt sits at index 2 and so owns mask bit 0x4 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("hasBeenDismissed", "hasAddedShipmentWhileLoggedOut", "showAt")

    @Volatile
    private var constructor: Constructor<Preferences.ProfileBanner>? = null

    override fun fromJson(reader: JsonReader): Preferences.ProfileBanner? {
        return if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull<Preferences.ProfileBanner>()
        } else {
            reader.beginObject()
            var hasBeenDismissed_: Boolean = false // index: 0
            var hasAddedShipmentWhileLoggedOut_: Boolean = false // index: 1
            var showAt_: Timestamp? = null // index: 2
            // Each bit still set marks a property that falls back to its default value
            var mask = -1
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> {
                        // A JSON null leaves this flag unread and its bit set, so it is treated as
                        // absent and gets the class default.
                        if (reader.peek() == JsonReader.Token.NULL) {
                            reader.skipValue()
                        } else {
                            hasBeenDismissed_ = reader.nextBoolean()
                            mask = mask and 0x00000001.inv()
                        }
                    }
                    1 -> {
                        if (reader.peek() == JsonReader.Token.NULL) {
                            reader.skipValue()
                        } else {
                            hasAddedShipmentWhileLoggedOut_ = reader.nextBoolean()
                            mask = mask and 0x00000002.inv()
                        }
                    }
                    2 -> {
                        // The delegate reads showAt whatever the token is, and bit 2 is cleared
                        // even when it returns null, so an explicit null overrides the class
                        // default while a missing key does not.
                        showAt_ = nullableShowAtAdapter.fromJson(reader)
                        mask = mask and 0x00000004.inv()
                    }
                    -1 -> {
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // -8 means bits 0 to 2 were all cleared; an object holding only showAt leaves mask at
            // -5, so both flags take their defaults through the reflective constructor.
            if (mask == -8) {
                Preferences.ProfileBanner(
                        hasBeenDismissed = hasBeenDismissed_,
                        hasAddedShipmentWhileLoggedOut = hasAddedShipmentWhileLoggedOut_,
                        showAt = showAt_
                )
            } else {
                @Suppress("DEPRECATION")
                val localConstructor: Constructor<Preferences.ProfileBanner> = this.constructor ?: Preferences.ProfileBanner::class.java.getDeclaredConstructor(
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Timestamp::class.java,
                        Int::class.javaPrimitiveType,
                        DefaultConstructorMarker::class.java
                ).also { this.constructor = it }
                localConstructor.newInstance(
                        hasBeenDismissed_,
                        hasAddedShipmentWhileLoggedOut_,
                        showAt_,
                        mask,
                        null
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: Preferences.ProfileBanner?) {
        if (value_ == null) {
            writer.nullValue()
        } else {
            writer.beginObject()
            writer.name("hasBeenDismissed")
            writer.value(value_.hasBeenDismissed)
            writer.name("hasAddedShipmentWhileLoggedOut")
            writer.value(value_.hasAddedShipmentWhileLoggedOut)
            writer.name("showAt")
            // A null showAt goes to the delegate rather than being written here, so what appears
            // for null depends on that adapter and on the writer's serializeNulls setting.
            nullableShowAtAdapter.toJson(writer, value_.showAt)
            writer.endObject()
        }
    }
}
