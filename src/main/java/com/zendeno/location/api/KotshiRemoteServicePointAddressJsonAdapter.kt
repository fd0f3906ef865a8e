/*
 * Converts RemoteServicePointAddress to and from a flat JSON object of five string fields. Every
 * value is a string handled directly on the reader and writer, so no Moshi instance or nested
 * adapter is needed. Each field is optional: a missing key or a JSON null leaves its property
 * null, and unknown keys are skipped. Writing emits the fields in a fixed order.
 */
package com.zendeno.location.api

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import se.ansman.kotshi.InternalKotshiApi
import se.ansman.kotshi.NamedJsonAdapter

@InternalKotshiApi
class KotshiRemoteServicePointAddressJsonAdapter : NamedJsonAdapter<RemoteServicePointAddress>("KotshiJsonAdapter(RemoteServicePointAddress)") {
  /**
   * The position in this list is the index that selectName returns: streetName = 0 through
   * countryCode = 4.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("streetName", "streetNumber", "postalCode", "city", "countryCode")

  override fun fromJson(reader: JsonReader): RemoteServicePointAddress? {
    if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
    var streetName: String? = null
    var streetNumber: String? = null
    var postalCode: String? = null
    var city: String? = null
    var countryCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // nextString throws on a null token, so a JSON null is consumed with skipValue and the
        // property stays null.
        0 -> if (reader.peek() == JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          streetName = reader.nextString()
        }
        1 -> if (reader.peek() == JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          // nextString also accepts a number and returns its text form, so "streetNumber": 12
          // becomes "12".
          streetNumber = reader.nextString()
        }
        2 -> if (reader.peek() == JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          postalCode = reader.nextString()
        }
        3 -> if (reader.peek() == JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          city = reader.nextString()
        }
        4 -> if (reader.peek() == JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          // The code is kept exactly as received, with no format or case check.
          countryCode = reader.nextString()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName and skipValue together discard an unknown pair such as "floor": 3, including
          // nested objects.
          reader.skipValue()
        }
      }
    }
    // If a key repeats, the last occurrence wins, because each match simply overwrites the
    // variable.
    reader.endObject()
    return RemoteServicePointAddress(
        streetName = streetName,
        streetNumber = streetNumber,
        postalCode = postalCode,
        city = city,
        countryCode = countryCode
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteServicePointAddress?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("streetName").value(value.streetName)
    writer.name("streetNumber").value(value.streetNumber)
    writer.name("postalCode").value(value.postalCode)
    writer.name("city").value(value.city)
    writer.name("countryCode").value(value.countryCode)
    writer.endObject()
  }
}
