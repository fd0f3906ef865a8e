/*
 * Converts RemoteMailbox.Geometry to and from JSON with Moshi, where "coordinates" is a required
 * list of doubles. fromJson walks the object's names and hands the coordinates value to a list
 * adapter obtained from Moshi. Unknown names are skipped. A missing or null coordinates entry
 * raises JsonDataException. toJson writes the same single-key object, or a JSON null for a null
 * value.
 */
package com.zendeno.location

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import se.ansman.kotshi.InternalKotshiApi
import se.ansman.kotshi.KotshiUtils.appendNullableError
import se.ansman.kotshi.NamedJsonAdapter

@InternalKotshiApi
class KotshiRemoteMailbox_GeometryJsonAdapter(moshi: Moshi) : NamedJsonAdapter<RemoteMailbox.Geometry>("KotshiJsonAdapter(RemoteMailbox.Geometry)") {
  private val coordinatesAdapter: JsonAdapter<List<Double>> = moshi.adapter<List<Double>>(Types.newParameterizedType(List::class.java, Double::class.javaObjectType), emptySet(), "coordinates")

  private val options: JsonReader.Options = JsonReader.Options.of("coordinates")

  override fun fromJson(reader: JsonReader): RemoteMailbox.Geometry? {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull()
    }
    var coordinates: List<Double>? = null
    var _readerErrors: StringBuilder? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The list adapter can return null for a JSON null. That leaves coordinates null, which is
        // caught only after the whole object is read.
        0 -> coordinates = coordinatesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (coordinates == null) {
      _readerErrors = _readerErrors.appendNullableError("coordinates")
    }
    if (_readerErrors != null){
      // The message carries the reader's path, so the failing field's location in the document
      // shows up in the error.
      throw JsonDataException(_readerErrors.append(" (at path ").append(reader.path).append(')').toString())
    }
    // The !! cannot fail, because a null coordinates already threw above.
    return RemoteMailbox.Geometry(
        coordinates = coordinates!!
    )
  }

  override fun toJson(writer: JsonWriter, `value`: RemoteMailbox.Geometry?) {
    if (`value` == null) {
      writer.nullValue()
    } else {
      writer.beginObject()
      coordinatesAdapter.toJson(writer.name("coordinates"), `value`.coordinates)
      writer.endObject()
    }
  }
}
