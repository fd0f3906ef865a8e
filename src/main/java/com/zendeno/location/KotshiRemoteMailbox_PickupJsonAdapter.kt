/*
 * Reads and writes RemoteMailbox.Pickup, whose weekday and weekend strings are both optional. A
 * missing entry or a JSON null leaves its value null, so fromJson never fails on absent fields.
 * toJson always names both keys and hands a possibly null string to the writer, whose
 * null-serialization setting decides whether a null entry appears.
 */
package com.zendeno.location

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import se.ansman.kotshi.InternalKotshiApi
import se.ansman.kotshi.NamedJsonAdapter

@InternalKotshiApi
class KotshiRemoteMailbox_PickupJsonAdapter : NamedJsonAdapter<RemoteMailbox.Pickup>("KotshiJsonAdapter(RemoteMailbox.Pickup)") {
  private val options: JsonReader.Options = JsonReader.Options.of("weekday", "weekend")

  override fun fromJson(reader: JsonReader): RemoteMailbox.Pickup? {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull()
    }
    var weekday: String? = null
    var weekend: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null token is consumed with skipValue, because nextString would throw on it.
        0 -> if (reader.peek() == JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          // Moshi's nextString also accepts a number token and returns its text, so 5 becomes "5".
          weekday = reader.nextString()
        }
        1 -> if (reader.peek() == JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          weekend = reader.nextString()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteMailbox.Pickup(
        weekday = weekday,
        weekend = weekend
    )
  }

  override fun toJson(writer: JsonWriter, `value`: RemoteMailbox.Pickup?) {
    if (`value` == null) {
      writer.nullValue()
    } else {
      writer.beginObject()
      writer.name("weekday").value(`value`.weekday)
      writer.name("weekend").value(`value`.weekend)
      writer.endObject()
    }
  }
}
