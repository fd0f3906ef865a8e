/*
 * Converts Preferences.AnalyticsDevSettings to and from a JSON object of six boolean flags, using
 * Moshi's JsonReader and JsonWriter. fromJson records in a bit mask which flags were present and
 * non-null. When all six were seen it calls the normal constructor. Otherwise it calls Kotlin's
 * default-arguments constructor, found by reflection and cached, so that absent flags keep their
 * declared defaults. toJson writes all six flags, so its output takes the direct constructor path
 * when read back.
 */
package com.zendeno.common.preferences

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import se.ansman.kotshi.InternalKotshiApi
import se.ansman.kotshi.NamedJsonAdapter

@InternalKotshiApi
@Suppress(
  "DEPRECATION",
  "ClassName",
  "REDUNDANT_PROJECTION",
  "RedundantExplicitType",
  "LocalVariableName",
  "RedundantVisibilityModifier",
  "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
  "LongLine",
  "USELESS_CAST",
  "UNCHECKED_CAST",
  "JSON_FORMAT_REDUNDANT",
  "PropertyName",
  "RedundantNullableReturnType"
)
internal class KotshiPreferences_AnalyticsDevSettingsJsonAdapter() :
    NamedJsonAdapter<Preferences.AnalyticsDevSettings>("KotshiJsonAdapter(Preferences.AnalyticsDevSettings)") {

  /**
   * Order matters: selectName returns the index in this list, the branches in fromJson match on
   * it, and index i corresponds to bit i of the mask.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("debug", "notifications", "events",
    "screens", "ecommerce", "userProperties")

  /**
   * Filled by the first fromJson call that needs defaults. Concurrent first calls may each look it
   * up, and each stores an equivalent constructor.
   */
  @Volatile
  private var constructorCache: Constructor<Preferences.AnalyticsDevSettings>? = null


  override fun fromJson(reader: JsonReader): Preferences.AnalyticsDevSettings? {
    if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<Preferences.AnalyticsDevSettings>()

    // These false values are only placeholders. A missing flag leaves its bit set, and the
    // defaults constructor then ignores the placeholder.
    var debug: Boolean = false
    var notifications: Boolean = false
    var events: Boolean = false
    var screens: Boolean = false
    var ecommerce: Boolean = false
    var userProperties: Boolean = false
    // Every bit starts set, meaning "use the default". Each flag read clears its own bit, from bit
    // 0 for debug up to bit 5 for userProperties.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // debug
          if (reader.peek() == JsonReader.Token.NULL) {
            // A null flag is consumed but leaves its bit set, so it is treated like an absent key.
            reader.skipValue()
          } else {
            debug = reader.nextBoolean()
            mask0 = mask0 and 0xfffffffe.toInt()
          }
        }
        1 -> {
          // notifications
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            notifications = reader.nextBoolean()
            mask0 = mask0 and 0xfffffffd.toInt()
          }
        }
        2 -> {
          // events
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            events = reader.nextBoolean()
            mask0 = mask0 and 0xfffffffb.toInt()
          }
        }
        3 -> {
          // screens
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            screens = reader.nextBoolean()
            mask0 = mask0 and 0xfffffff7.toInt()
          }
        }
        4 -> {
          // ecommerce
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            ecommerce = reader.nextBoolean()
            mask0 = mask0 and 0xffffffef.toInt()
          }
        }
        5 -> {
          // userProperties
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            userProperties = reader.nextBoolean()
            mask0 = mask0 and 0xffffffdf.toInt()
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All six low bits clear (0xffffffc0) means every flag came from JSON. Example: reading only
    // debug and events gives 0xfffffffa. The else branch then runs with bits 1, 3, 4 and 5 set,
    // and those four flags take their defaults.
    return if (mask0 == 0xffffffc0.toInt()) {
      Preferences.AnalyticsDevSettings(
      debug = debug,
      notifications = notifications,
      events = events,
      screens = screens,
      ecommerce = ecommerce,
      userProperties = userProperties
      )
    } else {
      // Looks up the constructor Kotlin adds for default arguments: the six booleans, then the int
      // mask, then a marker parameter that is passed as null below.
      val localConstructor: Constructor<Preferences.AnalyticsDevSettings> = this.constructorCache ?:
          Preferences.AnalyticsDevSettings::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java).apply {
        this@KotshiPreferences_AnalyticsDevSettingsJsonAdapter.constructorCache = this
      }
      localConstructor.newInstance(
      debug,
      notifications,
      events,
      screens,
      ecommerce,
      userProperties,
      mask0,
      null
      )
    }
  }

  /**
   * Writes every property unconditionally, so a round trip also keeps values that equal the
   * defaults.
   */
  override fun toJson(writer: JsonWriter, value: Preferences.AnalyticsDevSettings?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("debug").value(value.debug)
    writer.name("notifications").value(value.notifications)
    writer.name("events").value(value.events)
    writer.name("screens").value(value.screens)
    writer.name("ecommerce").value(value.ecommerce)
    writer.name("userProperties").value(value.userProperties)
    writer.endObject()
  }
}
