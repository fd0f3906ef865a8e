/*
 * Converts Preferences.Notifications.IncomingNotification to and from a JSON object of four
 * booleans. fromJson records in a mask which keys carried a non-null value. If all four did, it
 * builds the object with the primary constructor; otherwise it uses the reflective
 * default-argument constructor. toJson writes all four keys in a fixed order.
 */
package com.zendeno.common.preferences

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import se.ansman.kotshi.InternalKotshiApi
import se.ansman.kotshi.NamedJsonAdapter

@InternalKotshiApi
class KotshiPreferences_Notifications_IncomingNotificationJsonAdapter : NamedJsonAdapter<Preferences.Notifications.IncomingNotification>("KotshiJsonAdapter(Preferences.Notifications.IncomingNotification)") {
  /**
   * This is cached after the first object that lacks a key, and only the partial path reads it.
   */
  @Volatile
  private var defaultConstructor: Constructor<Preferences.Notifications.IncomingNotification>? = null

  /**
   * A name's position in this list is the index selectName returns, and that index picks the when
   * branch that handles the key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("parcelAddedEnabled", "deliveryEnabled", "deliveredEnabled", "allEventsEnabled")

  override fun fromJson(reader: JsonReader): Preferences.Notifications.IncomingNotification? {
    if (reader.peek() === JsonReader.Token.NULL) return reader.nextNull<Preferences.Notifications.IncomingNotification>()
    reader.beginObject()
    // A set bit marks a property that was not read and takes its default value.
    var mask = -1
    var parcelAddedEnabled = false
    var deliveryEnabled = false
    var deliveredEnabled = false
    var allEventsEnabled = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null value is skipped without clearing the bit, so the property falls back to its
        // default; if a key repeats, the later value overwrites the earlier one.
        0 -> if (reader.peek() === JsonReader.Token.NULL) reader.skipValue() else {
          parcelAddedEnabled = reader.nextBoolean()
          mask = mask and 1.inv()
        }
        1 -> if (reader.peek() === JsonReader.Token.NULL) reader.skipValue() else {
          deliveryEnabled = reader.nextBoolean()
          mask = mask and 2.inv()
        }
        2 -> if (reader.peek() === JsonReader.Token.NULL) reader.skipValue() else {
          deliveredEnabled = reader.nextBoolean()
          mask = mask and 4.inv()
        }
        3 -> if (reader.peek() === JsonReader.Token.NULL) reader.skipValue() else {
          allEventsEnabled = reader.nextBoolean()
          mask = mask and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -16 is -1 with the four low bits cleared. Example: JSON with only parcelAddedEnabled and
    // allEventsEnabled leaves the bit values 2 and 4 set, giving -10, so defaults fill
    // deliveryEnabled and deliveredEnabled.
    return if (mask == -16) {
      Preferences.Notifications.IncomingNotification(
        parcelAddedEnabled = parcelAddedEnabled,
        deliveryEnabled = deliveryEnabled,
        deliveredEnabled = deliveredEnabled,
        allEventsEnabled = allEventsEnabled
      )
    } else {
      val constructor = defaultConstructor ?: Preferences.Notifications.IncomingNotification::class.java.getDeclaredConstructor(
        Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType,
        Int::class.javaPrimitiveType,
        DefaultConstructorMarker::class.java
      ).also { defaultConstructor = it }
      // The default-argument constructor ignores the values passed for properties whose bit is
      // still set; the null fills its DefaultConstructorMarker parameter.
      constructor.newInstance(
        parcelAddedEnabled,
        deliveryEnabled,
        deliveredEnabled,
        allEventsEnabled,
        mask,
        null
      )
    }
  }

  /**
   * A null value is written as JSON null; otherwise all four properties are written even when they
   * are false.
   */
  override fun toJson(writer: JsonWriter, value: Preferences.Notifications.IncomingNotification?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("parcelAddedEnabled")
    writer.value(value.parcelAddedEnabled)
    writer.name("deliveryEnabled")
    writer.value(value.deliveryEnabled)
    writer.name("deliveredEnabled")
    writer.value(value.deliveredEnabled)
    writer.name("allEventsEnabled")
    writer.value(value.allEventsEnabled)
    writer.endObject()
  }
}
