/*
 * Maps Preferences.Notifications.OutgoingNotification to and from a JSON object of three booleans.
 * While reading, each key with a non-null boolean clears its bit in a mask. After the object
 * closes, the mask selects the primary constructor if all three were read, or the cached
 * reflective default-argument constructor otherwise. Writing emits all three keys in a fixed
 * order.
 */
package com.zendeno.common.preferences

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import se.ansman.kotshi.InternalKotshiApi
import se.ansman.kotshi.NamedJsonAdapter

@InternalKotshiApi
class KotshiPreferences_Notifications_OutgoingNotificationJsonAdapter : NamedJsonAdapter<Preferences.Notifications.OutgoingNotification>("KotshiJsonAdapter(Preferences.Notifications.OutgoingNotification)") {
  @Volatile
  private var defaultConstructor: Constructor<Preferences.Notifications.OutgoingNotification>? = null

  /**
   * The index of each name sets the bit it clears in fromJson: deliveredEnabled 1,
   * allEventsEnabled 2, returnsWithQrCodeEnabled 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deliveredEnabled", "allEventsEnabled", "returnsWithQrCodeEnabled")

  override fun fromJson(reader: JsonReader): Preferences.Notifications.OutgoingNotification? {
    if (reader.peek() === JsonReader.Token.NULL) return reader.nextNull<Preferences.Notifications.OutgoingNotification>()
    reader.beginObject()
    // A set bit marks a property that was not read and takes its default value.
    var mask = -1
    var deliveredEnabled = false
    var allEventsEnabled = false
    var returnsWithQrCodeEnabled = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Null is treated like an absent key, so the bit stays set and the property takes its
        // default.
        0 -> if (reader.peek() === JsonReader.Token.NULL) reader.skipValue() else {
          deliveredEnabled = reader.nextBoolean()
          mask = mask and 1.inv()
        }
        1 -> if (reader.peek() === JsonReader.Token.NULL) reader.skipValue() else {
          allEventsEnabled = reader.nextBoolean()
          mask = mask and 2.inv()
        }
        2 -> if (reader.peek() === JsonReader.Token.NULL) reader.skipValue() else {
          returnsWithQrCodeEnabled = reader.nextBoolean()
          mask = mask and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -8 means the bit values 1, 2 and 4 were all cleared. An empty object leaves the mask at -1,
    // so every property gets its default.
    return if (mask == -8) {
      Preferences.Notifications.OutgoingNotification(
        deliveredEnabled = deliveredEnabled,
        allEventsEnabled = allEventsEnabled,
        returnsWithQrCodeEnabled = returnsWithQrCodeEnabled
      )
    } else {
      val constructor = defaultConstructor ?: Preferences.Notifications.OutgoingNotification::class.java.getDeclaredConstructor(
        Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType,
        Int::class.javaPrimitiveType,
        DefaultConstructorMarker::class.java
      ).also { defaultConstructor = it }
      // The argument order must match the parameter types given to getDeclaredConstructor above,
      // ending with the mask and the null marker.
      constructor.newInstance(
        deliveredEnabled,
        allEventsEnabled,
        returnsWithQrCodeEnabled,
        mask,
        null
      )
    }
  }

  /**
   * A null value is written as JSON null; otherwise all three properties are written even when
   * they are false.
   */
  override fun toJson(writer: JsonWriter, value: Preferences.Notifications.OutgoingNotification?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("deliveredEnabled")
    writer.value(value.deliveredEnabled)
    writer.name("allEventsEnabled")
    writer.value(value.allEventsEnabled)
    writer.name("returnsWithQrCodeEnabled")
    writer.value(value.returnsWithQrCodeEnabled)
    writer.endObject()
  }
}
