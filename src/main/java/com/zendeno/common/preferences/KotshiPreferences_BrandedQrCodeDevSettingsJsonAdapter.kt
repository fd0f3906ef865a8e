/*
 * Reads and writes Preferences.BrandedQrCodeDevSettings as a JSON object with a boolean "enabled"
 * and an "errorCorrectionLevel" whose value is delegated to the Moshi adapter for its type.
 * fromJson tracks in a bit mask which of the two values arrived. If both did, it calls the plain
 * constructor. Otherwise it calls the cached default-arguments constructor, so missing values take
 * their declared defaults.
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
internal class KotshiPreferences_BrandedQrCodeDevSettingsJsonAdapter(moshi: Moshi) :
    NamedJsonAdapter<Preferences.BrandedQrCodeDevSettings>("KotshiJsonAdapter(Preferences.BrandedQrCodeDevSettings)") {

  private val options: JsonReader.Options = JsonReader.Options.of("enabled", "errorCorrectionLevel")

  /**
   * Looked up once when the adapter is built and reused for every read and write of the level
   * field.
   */
  private val errorCorrectionLevelAdapter: JsonAdapter<
      Preferences.BrandedQrCodeDevSettings.ErrorCorrectionLevel> =
      moshi.adapter(Preferences.BrandedQrCodeDevSettings.ErrorCorrectionLevel::class.java, kotlin.collections.emptySet(),
      "errorCorrectionLevel")

  @Volatile
  private var constructorCache: Constructor<Preferences.BrandedQrCodeDevSettings>? = null


  override fun fromJson(reader: JsonReader): Preferences.BrandedQrCodeDevSettings? {
    if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<Preferences.BrandedQrCodeDevSettings>()

    var enabled: Boolean = false
    var errorCorrectionLevel: Preferences.BrandedQrCodeDevSettings.ErrorCorrectionLevel? = null
    // Bit 0 stands for enabled and bit 1 for errorCorrectionLevel. A set bit means the value is
    // missing and its default applies.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // enabled
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            enabled = reader.nextBoolean()
            mask0 = mask0 and 0xfffffffe.toInt()
          }
        }
        1 -> {
          // errorCorrectionLevel
          errorCorrectionLevel = errorCorrectionLevelAdapter.fromJson(reader)?.also {
            mask0 = mask0 and 0xfffffffd.toInt()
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
    // 0xfffffffc means both bits were cleared. Example: JSON {"enabled":true} leaves the mask at
    // 0xfffffffd. The else branch then passes enabled=true and a null level, with bit 1 telling
    // the constructor to use the default level.
    return if (mask0 == 0xfffffffc.toInt()) {
      Preferences.BrandedQrCodeDevSettings(
      enabled = enabled,
      errorCorrectionLevel = errorCorrectionLevel!!
      )
    } else {
      // The parameters are enabled, the level, the int mask and the marker, matching the arguments
      // given below.
      val localConstructor: Constructor<Preferences.BrandedQrCodeDevSettings> = this.constructorCache ?:
          Preferences.BrandedQrCodeDevSettings::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          Preferences.BrandedQrCodeDevSettings.ErrorCorrectionLevel::class.java, Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java).apply {
        this@KotshiPreferences_BrandedQrCodeDevSettingsJsonAdapter.constructorCache = this
      }
      localConstructor.newInstance(
      enabled,
      errorCorrectionLevel,
      mask0,
      null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Preferences.BrandedQrCodeDevSettings?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("enabled").value(value.enabled)
    // The name is written first, then the delegate writes the value itself.
    writer.name("errorCorrectionLevel")
    errorCorrectionLevelAdapter.toJson(writer, value.errorCorrectionLevel)
    writer.endObject()
  }
}
