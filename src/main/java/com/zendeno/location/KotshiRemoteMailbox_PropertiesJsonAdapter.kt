/*
 * Reads and writes RemoteMailbox.Properties, whose only field, seasonal, has a constructor
 * default. A bitmask records whether seasonal was actually read. If it was, the normal constructor
 * is called. Otherwise Kotlin's synthetic defaults constructor is found by reflection, cached in
 * constructorRef, and called with the mask so the class's own default applies.
 */
package com.zendeno.location

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import se.ansman.kotshi.InternalKotshiApi
import se.ansman.kotshi.NamedJsonAdapter

@InternalKotshiApi
class KotshiRemoteMailbox_PropertiesJsonAdapter : NamedJsonAdapter<RemoteMailbox.Properties>("KotshiJsonAdapter(RemoteMailbox.Properties)") {
  private val options: JsonReader.Options = JsonReader.Options.of("seasonal")

  /**
   * Volatile makes a cached constructor visible to other threads. Concurrent first calls only
   * repeat the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<RemoteMailbox.Properties>? = null

  override fun fromJson(reader: JsonReader): RemoteMailbox.Properties? {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull()
    }
    // All bits set means every defaultable parameter takes its default. Bit 0 stands for seasonal.
    var mask0 = -1
    // This placeholder is ignored by the defaults constructor while bit 0 stays set.
    var seasonal = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            seasonal = reader.nextBoolean()
            // Clearing bit 0 marks seasonal as given, for example -1 and 0xfffffffe gives
            // 0xfffffffe, which is -2.
            mask0 = mask0 and 0xfffffffe.toInt()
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
    // The mask equals -2 only when seasonal was present, so every value is known.
    return if (mask0 == 0xfffffffe.toInt()) {
      RemoteMailbox.Properties(
          seasonal = seasonal
      )
    } else {
      @Suppress("DEPRECATION")
      val localConstructor = constructorRef ?: RemoteMailbox.Properties::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
        constructorRef = it
      }
      localConstructor.newInstance(
          seasonal,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, `value`: RemoteMailbox.Properties?) {
    if (`value` == null) {
      writer.nullValue()
    } else {
      writer.beginObject()
      writer.name("seasonal").value(`value`.seasonal)
      writer.endObject()
    }
  }
}
