/*
 * Converts RemoteServicePointCoordinate to and from a JSON object holding the string srId and two
 * doubles, northing and easting. Values are read and written directly on the reader and writer.
 * Each field is optional: a missing key or a JSON null leaves its property null, and unknown keys
 * are skipped.
 */
package com.zendeno.location.api

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import se.ansman.kotshi.InternalKotshiApi
import se.ansman.kotshi.NamedJsonAdapter

@InternalKotshiApi
class KotshiRemoteServicePointCoordinateJsonAdapter : NamedJsonAdapter<RemoteServicePointCoordinate>("KotshiJsonAdapter(RemoteServicePointCoordinate)") {
  /**
   * The indices are srId = 0, northing = 1 and easting = 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("srId", "northing", "easting")

  override fun fromJson(reader: JsonReader): RemoteServicePointCoordinate? {
    if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
    var srId: String? = null
    var northing: Double? = null
    var easting: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // This NULL check is needed because nextString and nextDouble throw on a null token.
        0 -> if (reader.peek() == JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          srId = reader.nextString()
        }
        1 -> if (reader.peek() == JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          // nextDouble also parses a quoted number, so "12.5" gives 12.5. A non-numeric string
          // throws JsonDataException.
          northing = reader.nextDouble()
        }
        2 -> if (reader.peek() == JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          easting = reader.nextDouble()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteServicePointCoordinate(
        srId = srId,
        northing = northing,
        easting = easting
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteServicePointCoordinate?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("srId").value(value.srId)
    // The doubles are written through value(Number?). Moshi rejects NaN or infinite values unless
    // the writer is lenient.
    writer.name("northing").value(value.northing)
    writer.name("easting").value(value.easting)
    writer.endObject()
  }
}
