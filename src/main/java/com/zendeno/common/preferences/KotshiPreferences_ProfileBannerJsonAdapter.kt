/*
 * Reads and writes Preferences.ProfileBanner as a JSON object with two booleans and an Instant,
 * handing the Instant to an adapter obtained from the supplied Moshi. fromJson uses the same
 * bitmask scheme: each accepted field clears a bit of mask0. Only when all three bits are cleared
 * is the constructor called directly. Otherwise, the cached reflected default-argument constructor
 * fills in the missing fields.
 */
package com.zendeno.common.preferences

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import org.threeten.bp.Instant
import se.ansman.kotshi.InternalKotshiApi
import se.ansman.kotshi.NamedJsonAdapter
import java.lang.reflect.Constructor

@InternalKotshiApi
class KotshiPreferences_ProfileBannerJsonAdapter(moshi: Moshi) : NamedJsonAdapter<Preferences.ProfileBanner>("KotshiJsonAdapter(Preferences.ProfileBanner)") {
    @Volatile
    private var cachedConstructor: Constructor<*>? = null

    /**
     * Fetched once at construction. Both fromJson and toJson route showAt through it, so the JSON
     * form of the Instant is whatever this adapter defines.
     */
    private val showAtAdapter: JsonAdapter<Instant?> = moshi.adapter(Instant::class.java, setOf<Annotation>(), "showAt")

    private val options: JsonReader.Options = JsonReader.Options.of("hasBeenDismissed", "hasAddedShipmentWhileLoggedOut", "showAt")

    override fun fromJson(reader: JsonReader): Preferences.ProfileBanner? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<Preferences.ProfileBanner>()
        reader.beginObject()
        var hasBeenDismissed: Boolean = false
        var hasAddedShipmentWhileLoggedOut: Boolean = false
        var showAt: Instant? = null
        // Bits 0, 1 and 2 track hasBeenDismissed, hasAddedShipmentWhileLoggedOut and showAt, in
        // options order.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                        continue
                    }
                    hasBeenDismissed = reader.nextBoolean()
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                        continue
                    }
                    hasAddedShipmentWhileLoggedOut = reader.nextBoolean()
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // There is no null check here: the adapter receives the value as it is, and
                    // the bit is cleared whenever the key appears. An explicit null therefore
                    // keeps whatever the adapter returns instead of the default.
                    showAt = showAtAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means the low three bits are all cleared, so every key was present with an
        // accepted value.
        if (mask0 == 0xfffffff8.toInt()) {
            return Preferences.ProfileBanner(
                hasBeenDismissed = hasBeenDismissed,
                hasAddedShipmentWhileLoggedOut = hasAddedShipmentWhileLoggedOut,
                showAt = showAt
            )
        } else {
            var localConstructor = cachedConstructor
            if (localConstructor == null) {
                val constructorParams = arrayOf<Class<*>>(Boolean::class.java, Boolean::class.java, Instant::class.java, Int::class.java, DefaultConstructorMarker::class.java)
                localConstructor = Preferences.ProfileBanner::class.java.getDeclaredConstructor(*constructorParams)
                cachedConstructor = localConstructor
            }
            val constructorArgs = arrayOfNulls<Any>(5)
            constructorArgs[0] = hasBeenDismissed
            constructorArgs[1] = hasAddedShipmentWhileLoggedOut
            constructorArgs[2] = showAt
            // For example, input holding only hasBeenDismissed leaves mask0 at 0xfffffffe, so the
            // constructor takes defaults for the last two parameters.
            constructorArgs[3] = mask0
            constructorArgs[4] = null
            return localConstructor!!.newInstance(*constructorArgs) as Preferences.ProfileBanner
        }
    }

    /**
     * Always writes all three keys; showAt goes through showAtAdapter, which is handed the value
     * even when it is null.
     */
    override fun toJson(writer: JsonWriter, value_: Preferences.ProfileBanner?) {
        if (value_ == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("hasBeenDismissed")
        writer.value(value_.hasBeenDismissed)
        writer.name("hasAddedShipmentWhileLoggedOut")
        writer.value(value_.hasAddedShipmentWhileLoggedOut)
        writer.name("showAt")
        showAtAdapter.toJson(writer, value_.showAt)
        writer.endObject()
    }
}
