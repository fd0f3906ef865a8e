/*
 * Converts RemoteServicePointDropOff.RemoteProduct to and from a JSON object with a string "name"
 * and a "timeSlots" list of RemoteTimeSlots. The name is read directly on the reader. The list
 * goes to a list adapter that Moshi supplies at construction. Neither field is required, and
 * unknown keys are skipped. Writing emits the name and then the time slots.
 */
package com.zendeno.location.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import se.ansman.kotshi.InternalKotshiApi
import se.ansman.kotshi.NamedJsonAdapter

@InternalKotshiApi
class KotshiRemoteServicePointDropOff_RemoteProductJsonAdapter(moshi: Moshi) : NamedJsonAdapter<RemoteServicePointDropOff.RemoteProduct>("KotshiJsonAdapter(RemoteServicePointDropOff.RemoteProduct)") {
  /**
   * Moshi builds this adapter for List<RemoteTimeSlots> once, and both fromJson and toJson reuse
   * it.
   */
  private val timeSlotsAdapter: JsonAdapter<List<RemoteServicePointDropOff.RemoteProduct.RemoteTimeSlots>> = moshi.adapter(Types.newParameterizedType(List::class.java, RemoteServicePointDropOff.RemoteProduct.RemoteTimeSlots::class.java), emptySet(), "timeSlots")

  /**
   * The indices are name = 0 and timeSlots = 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "timeSlots")

  override fun fromJson(reader: JsonReader): RemoteServicePointDropOff.RemoteProduct? {
    if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
    var name: String? = null
    var timeSlots: List<RemoteServicePointDropOff.RemoteProduct.RemoteTimeSlots>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // nextString throws on a null token, so a JSON null is consumed here and name stays null.
        0 -> if (reader.peek() == JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          name = reader.nextString()
        }
        // The list adapter reads the whole array, or a JSON null, for this key.
        1 -> timeSlots = timeSlotsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteServicePointDropOff.RemoteProduct(
        name = name,
        timeSlots = timeSlots
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteServicePointDropOff.RemoteProduct?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    // A null name is passed to value(String?), which writes a JSON null when the writer serializes
    // nulls.
    writer.name("name").value(value.name)
    writer.name("timeSlots")
    timeSlotsAdapter.toJson(writer, value.timeSlots)
    writer.endObject()
  }
}
