/*
 * Converts Preferences.SysaLorDevSettings to and from JSON with three fields: a boolean
 * mockEnabled, a string mockCode, and a mockStatus handled by a Moshi adapter for its status type.
 * fromJson clears one mask bit for each value it reads. When all three arrive it calls the
 * constructor directly; otherwise the reflective default-arguments constructor fills in the rest
 * from declared defaults. toJson writes all three fields in the same key order.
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
internal class KotshiPreferences_SysaLorDevSettingsJsonAdapter(moshi: Moshi) :
    NamedJsonAdapter<Preferences.SysaLorDevSettings>("KotshiJsonAdapter(Preferences.SysaLorDevSettings)") {

  /**
   * Indices 0, 1 and 2 here match the when branches below and bits 0, 1 and 2 of the mask.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mockEnabled", "mockCode",
      "mockStatus")

  private val mockStatusAdapter: JsonAdapter<Preferences.SysaLorDevSettings.DevMockSysaLorStatus>
      = moshi.adapter(Preferences.SysaLorDevSettings.DevMockSysaLorStatus::class.java,
      kotlin.collections.emptySet(), "mockStatus")

  @Volatile
  private var constructorCache: Constructor<Preferences.SysaLorDevSettings>? = null


  override fun fromJson(reader: JsonReader): Preferences.SysaLorDevSettings? {
    if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<Preferences.SysaLorDevSettings>()

    var mockEnabled: Boolean = false
    var mockCode: String? = null
    var mockStatus: Preferences.SysaLorDevSettings.DevMockSysaLorStatus? = null
    // Starts with all bits set. Reading mockEnabled clears bit 0, mockCode clears bit 1 and
    // mockStatus clears bit 2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // mockEnabled
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            mockEnabled = reader.nextBoolean()
            mask0 = mask0 and 0xfffffffe.toInt()
          }
        }
        1 -> {
          // mockCode
          if (reader.peek() == JsonReader.Token.NULL) {
            // A JSON null for mockCode is skipped, which leaves mockCode null and its bit set, so
            // the default is used.
            reader.skipValue()
          } else {
            mockCode = reader.nextString()
            mask0 = mask0 and 0xfffffffd.toInt()
          }
        }
        2 -> {
          // mockStatus
          mockStatus = mockStatusAdapter.fromJson(reader)?.also {
            mask0 = mask0 and 0xfffffffb.toInt()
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
    // 0xfffffff8 means all three bits were cleared. Example: {"mockEnabled":true,"mockCode":"x"}
    // yields 0xfffffffb, so only bit 2 stays set and mockStatus gets its default.
    return if (mask0 == 0xfffffff8.toInt()) {
      Preferences.SysaLorDevSettings(
      mockEnabled = mockEnabled,
      mockCode = mockCode!!,
      mockStatus = mockStatus!!
      )
    } else {
      // The lookup happens for the first instance that needs defaults and is then reused from
      // constructorCache.
      val localConstructor: Constructor<Preferences.SysaLorDevSettings> = this.constructorCache ?:
          Preferences.SysaLorDevSettings::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          String::class.java, Preferences.SysaLorDevSettings.DevMockSysaLorStatus::class.java,
          Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).apply {
        this@KotshiPreferences_SysaLorDevSettingsJsonAdapter.constructorCache = this
      }
      localConstructor.newInstance(
      mockEnabled,
      mockCode,
      mockStatus,
      mask0,
      null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Preferences.SysaLorDevSettings?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("mockEnabled").value(value.mockEnabled)
    writer.name("mockCode").value(value.mockCode)
    writer.name("mockStatus")
    mockStatusAdapter.toJson(writer, value.mockStatus)
    writer.endObject()
  }
}
