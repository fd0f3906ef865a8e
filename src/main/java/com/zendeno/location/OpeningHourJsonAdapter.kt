/*
 * Maps one opening-hours entry, a list of Day values plus a list of time intervals, to and from a
 * JSON object with required "days" and "times" keys. Both lists go to List adapters that Moshi
 * builds in the constructor, so element parsing happens there, including each interval through
 * whatever adapter Moshi resolves for TimeInterval. Once the object closes, any missing lists are
 * collected into one JsonDataException with the reader path. Writing emits both keys in a fixed
 * order.
 */
package com.zendeno.location

import calendar.Day
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import hb0.a_2
import hb0.b_2

class OpeningHourJsonAdapter(moshi: Moshi) : b_2<PersistedOpeningHours.OpeningHour>("KotshiJsonAdapter(PersistedOpeningHour.OpeningHour)") {
  private val daysAdapter: JsonAdapter<List<Day>> = moshi.adapter(Types.newParameterizedType(List::class.java, Day::class.java), emptySet(), "days")

  private val timesAdapter: JsonAdapter<List<PersistedOpeningHours.OpeningHour.TimeInterval>> = moshi.adapter(Types.newParameterizedType(List::class.java, PersistedOpeningHours.OpeningHour.TimeInterval::class.java), emptySet(), "times")

  private val options: JsonReader.Options = JsonReader.Options.of("days", "times")

  override fun fromJson(reader: JsonReader): PersistedOpeningHours.OpeningHour? {
    if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<PersistedOpeningHours.OpeningHour>()

    // Null doubles as "not seen". An absent key, or a value the list adapter turns into null,
    // leaves the variable null and triggers the error below.
    var daysValue: List<Day>? = null
    var timesValue: List<PersistedOpeningHours.OpeningHour.TimeInterval>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
          0 -> daysValue = daysAdapter.fromJson(reader)
          1 -> timesValue = timesAdapter.fromJson(reader)
          -1 -> {
              // unknown name, skip it
              reader.skipName()
              reader.skipValue()
          }
      }
    }
    reader.endObject()
    // collect all missing properties into one error
    var errorBuilder: StringBuilder? = null
    // Both checks run before anything is thrown, so an empty object {} reports days and times
    // together rather than only the first.
    if (daysValue == null) {
      errorBuilder = a_2.b(errorBuilder, "days")
    }
    if (timesValue == null) {
      errorBuilder = a_2.b(errorBuilder, "times")
    }
    if (errorBuilder != null) {
      errorBuilder.append(" (at path ").append(reader.path).append(')')
      throw JsonDataException(errorBuilder.toString())
    }
    // The !! cannot fail here, because the check above throws whenever either list is null.
    return PersistedOpeningHours.OpeningHour(
        days = daysValue!!,
        times = timesValue!!
    )
  }

  fun writeOpeningHour(writer: JsonWriter, value_: PersistedOpeningHours.OpeningHour?) {
    if (value_ == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("days")
    daysAdapter.toJson(writer, value_.days)
    writer.name("times")
    timesAdapter.toJson(writer, value_.times)
    writer.endObject()
  }

  override fun toJson(writer: JsonWriter, value: PersistedOpeningHours.OpeningHour?) = writeOpeningHour(writer, value)
}
