/*
 * Reads and writes Preferences.Notifications as a JSON object of five booleans and two nested
 * objects. fromJson stores each recognised value in a local and clears that property's bit in a
 * mask. If all seven were read, the primary constructor is called; otherwise the Kotlin
 * default-argument constructor is found by reflection and used. The nested objects go through
 * adapters taken from the Moshi instance given at construction.
 */
package com.zendeno.common.preferences

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import se.ansman.kotshi.InternalKotshiApi
import se.ansman.kotshi.NamedJsonAdapter

@InternalKotshiApi
class KotshiPreferences_NotificationsJsonAdapter(moshi: Moshi) : NamedJsonAdapter<Preferences.Notifications>("KotshiJsonAdapter(Preferences.Notifications)") {
  @Volatile
  private var defaultConstructor: Constructor<Preferences.Notifications>? = null

  private val incomingAdapter: JsonAdapter<Preferences.Notifications.IncomingNotification> = moshi.adapter(Preferences.Notifications.IncomingNotification::class.java, kotlin.collections.emptySet(), "incoming")

  private val outgoingAdapter: JsonAdapter<Preferences.Notifications.OutgoingNotification> = moshi.adapter(Preferences.Notifications.OutgoingNotification::class.java, kotlin.collections.emptySet(), "outgoing")

  /**
   * Names are indexed 0 to 6 by position, and selectName returns that index or -1, so this order
   * must match the when branches in fromJson and the bit each branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("importantUpdatesEnabled", "experienceFeedbackEnabled", "liveTrackingEnabled", "newsAndOffersEnabled", "incoming", "outgoing", "enabledInSystemSettings")

  override fun fromJson(reader: JsonReader): Preferences.Notifications? {
    if (reader.peek() === JsonReader.Token.NULL) return reader.nextNull<Preferences.Notifications>()
    reader.beginObject()
    // A set bit marks a property that was not read and takes its default value.
    var mask = -1
    // These are placeholders only: a property whose bit is still set after the loop gets the
    // class's own default instead.
    var importantUpdatesEnabled = false
    var experienceFeedbackEnabled = false
    var liveTrackingEnabled = false
    var newsAndOffersEnabled = false
    var incoming: Preferences.Notifications.IncomingNotification? = null
    var outgoing: Preferences.Notifications.OutgoingNotification? = null
    var enabledInSystemSettings = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a boolean is skipped and leaves its bit set, so it is treated the same
        // as a missing key.
        0 -> if (reader.peek() === JsonReader.Token.NULL) reader.skipValue() else {
          importantUpdatesEnabled = reader.nextBoolean()
          mask = mask and 1.inv()
        }
        1 -> if (reader.peek() === JsonReader.Token.NULL) reader.skipValue() else {
          experienceFeedbackEnabled = reader.nextBoolean()
          mask = mask and 2.inv()
        }
        2 -> if (reader.peek() === JsonReader.Token.NULL) reader.skipValue() else {
          liveTrackingEnabled = reader.nextBoolean()
          mask = mask and 4.inv()
        }
        3 -> if (reader.peek() === JsonReader.Token.NULL) reader.skipValue() else {
          newsAndOffersEnabled = reader.nextBoolean()
          mask = mask and 8.inv()
        }
        4 -> {
          incoming = incomingAdapter.fromJson(reader)
          // The bit is cleared only for a non-null result, and that is why incoming!! in the
          // primary-constructor branch cannot fail.
          if (incoming != null) mask = mask and 0x10.inv()
        }
        5 -> {
          outgoing = outgoingAdapter.fromJson(reader)
          if (outgoing != null) mask = mask and 0x20.inv()
        }
        6 -> if (reader.peek() === JsonReader.Token.NULL) reader.skipValue() else {
          enabledInSystemSettings = reader.nextBoolean()
          mask = mask and 0x40.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -128 is -1 with the low seven bits cleared. Example: if everything but outgoing is present,
    // the mask is -128 or 0x20 = -96, so the default-constructor branch runs.
    return if (mask == -128) {
      Preferences.Notifications(
        importantUpdatesEnabled = importantUpdatesEnabled,
        experienceFeedbackEnabled = experienceFeedbackEnabled,
        liveTrackingEnabled = liveTrackingEnabled,
        newsAndOffersEnabled = newsAndOffersEnabled,
        incoming = incoming!!,
        outgoing = outgoing!!,
        enabledInSystemSettings = enabledInSystemSettings
      )
    } else {
      val constructor = defaultConstructor ?: Preferences.Notifications::class.java.getDeclaredConstructor(
        Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType,
        Preferences.Notifications.IncomingNotification::class.java,
        Preferences.Notifications.OutgoingNotification::class.java,
        Boolean::class.javaPrimitiveType,
        Int::class.javaPrimitiveType,
        DefaultConstructorMarker::class.java
      ).also { defaultConstructor = it }
      // The mask fills the Int parameter and null fills the DefaultConstructorMarker slot; each
      // parameter whose bit is set is replaced by its default.
      constructor.newInstance(
        importantUpdatesEnabled,
        experienceFeedbackEnabled,
        liveTrackingEnabled,
        newsAndOffersEnabled,
        incoming,
        outgoing,
        enabledInSystemSettings,
        mask,
        null
      )
    }
  }

  /**
   * Every property is written, including false values, in the same order as options.
   */
  override fun toJson(writer: JsonWriter, value: Preferences.Notifications?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("importantUpdatesEnabled")
    writer.value(value.importantUpdatesEnabled)
    writer.name("experienceFeedbackEnabled")
    writer.value(value.experienceFeedbackEnabled)
    writer.name("liveTrackingEnabled")
    writer.value(value.liveTrackingEnabled)
    writer.name("newsAndOffersEnabled")
    writer.value(value.newsAndOffersEnabled)
    writer.name("incoming")
    incomingAdapter.toJson(writer, value.incoming)
    writer.name("outgoing")
    outgoingAdapter.toJson(writer, value.outgoing)
    writer.name("enabledInSystemSettings")
    writer.value(value.enabledInSystemSettings)
    writer.endObject()
  }
}
