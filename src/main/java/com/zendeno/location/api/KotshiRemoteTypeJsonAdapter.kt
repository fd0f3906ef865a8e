/*
 * Reads and writes RemoteType JSON objects, and hands the nested boxType object to an adapter it
 * gets from the Moshi instance passed in. fromJson fills five nullable locals from the known keys
 * and skips unknown keys and nulls for the scalar fields. It always returns an object, because no
 * field is required. toJson writes every key in a fixed order and passes boxType to the same
 * delegate.
 */
package com.zendeno.location.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.ansman.kotshi.InternalKotshiApi
import se.ansman.kotshi.NamedJsonAdapter

@InternalKotshiApi
internal class KotshiRemoteTypeJsonAdapter(moshi: Moshi): NamedJsonAdapter<RemoteType>("KotshiJsonAdapter(RemoteType)") {
  /**
   * Looked up once, when the adapter is built, and reused for every read and write of the nested
   * object.
   */
  private val boxTypeAdapter: JsonAdapter<RemoteType.RemoteBoxType?> = moshi.adapter<RemoteType.RemoteBoxType?>(RemoteType.RemoteBoxType::class.java, emptySet(), "boxType")

  private val options: JsonReader.Options = JsonReader.Options.of("groupTypeId", "groupTypeName", "typeId", "typeName", "boxType")

  override fun fromJson(reader: JsonReader): RemoteType? {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull<RemoteType>()
    }
    var _groupTypeId: Int? = null
    var _groupTypeName: String? = null
    var _typeId: Int? = null
    var _typeName: String? = null
    var _boxType: RemoteType.RemoteBoxType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            // nextInt fails when the value is not a number that fits an Int; the field is not left
            // null in that case.
            _groupTypeId = reader.nextInt()
          }
        }
        1 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            _groupTypeName = reader.nextString()
          }
        }
        2 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            _typeId = reader.nextInt()
          }
        }
        3 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            _typeName = reader.nextString()
          }
        }
        // There is no null check here: a JSON null token goes to the delegate, which must accept
        // it.
        4 -> _boxType = boxTypeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key that was missing or null ends up as null in the result.
    return RemoteType(
      groupTypeId = _groupTypeId,
      groupTypeName = _groupTypeName,
      typeId = _typeId,
      typeName = _typeName,
      boxType = _boxType
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteType?) {
    if (value_ == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("groupTypeId")
    writer.value(value_.groupTypeId)
    writer.name("groupTypeName")
    writer.value(value_.groupTypeName)
    writer.name("typeId")
    writer.value(value_.typeId)
    writer.name("typeName")
    writer.value(value_.typeName)
    writer.name("boxType")
    boxTypeAdapter.toJson(writer, value_.boxType)
    writer.endObject()
  }
}
