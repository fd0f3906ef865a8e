/*
 * Reads and writes the box type object, which holds an integer id and a placement value from
 * RemoteLocated. The placement value is converted by an adapter taken from Moshi when this adapter
 * is built. Unknown keys are skipped, and a missing key or a null id leaves the field null, so
 * reading never fails on absent data.
 */
package com.zendeno.location.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.ansman.kotshi.InternalKotshiApi
import se.ansman.kotshi.NamedJsonAdapter

@InternalKotshiApi
internal class KotshiRemoteType_RemoteBoxTypeJsonAdapter(moshi: Moshi): NamedJsonAdapter<RemoteType.RemoteBoxType>("KotshiJsonAdapter(RemoteType.RemoteBoxType)") {
  private val locatedAdapter: JsonAdapter<RemoteLocated?> = moshi.adapter<RemoteLocated?>(RemoteLocated::class.java, emptySet(), "located")

  private val options: JsonReader.Options = JsonReader.Options.of("id", "located")

  override fun fromJson(reader: JsonReader): RemoteType.RemoteBoxType? {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull<RemoteType.RemoteBoxType>()
    }
    var _id: Int? = null
    var _located: RemoteLocated? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            _id = reader.nextInt()
          }
        }
        // The located value goes to the delegate as it stands, including a JSON null.
        1 -> _located = locatedAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteType.RemoteBoxType(
      id = _id,
      located = _located
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteType.RemoteBoxType?) {
    if (value_ == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("id")
    writer.value(value_.id)
    writer.name("located")
    // A null located is also written through the delegate, not with nullValue directly.
    locatedAdapter.toJson(writer, value_.located)
    writer.endObject()
  }
}
