/*
 * Converts an opening-hours time interval to and from a JSON object with two required long fields,
 * "fromTime" and "toTime". Parsing records for each field whether a non-null number was read. It
 * then reports every missing field in one JsonDataException that carries the reader path. Writing
 * always emits both numbers.
 */
package com.zendeno.location

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import hb0.a_2
import hb0.b_2

class IntervalJsonAdapter() : b_2<PersistedOpeningHours.OpeningHour.TimeInterval>("KotshiJsonAdapter(PersistedOpeningHour.OpeningHour.Interval)") {
  private val options: JsonReader.Options = JsonReader.Options.of("fromTime", "toTime")

  override fun fromJson(reader: JsonReader): PersistedOpeningHours.OpeningHour.TimeInterval? {
    if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<PersistedOpeningHours.OpeningHour.TimeInterval>()

    // The Set flags, not the Long values, decide whether a field was present, because 0 is a valid
    // time and cannot mark absence.
    var fromTimeSet = 0
    var fromTime: Long = 0L
    var toTimeSet = 0
    var toTime: Long = 0L
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
          0 -> {
              // An explicit null is consumed but leaves the flag at 0. So {"fromTime": null,
              // "toTime": 5} fails the same way as a missing fromTime.
              if (reader.peek() == JsonReader.Token.NULL) {
                 reader.skipValue()
              } else {
                 fromTime = reader.nextLong()
                 fromTimeSet = 1 or fromTimeSet
              }
          }
          1 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          } else {
              toTime = reader.nextLong()
              toTimeSet = 1 or toTimeSet
          }
      }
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
    // Example: {"fromTime": 480} leaves toTimeSet at 0. Only "toTime" is passed to a_2.b, and the
    // thrown message ends with the reader path in parentheses.
    if (fromTimeSet == 0) {
      errorBuilder = a_2.b(errorBuilder, "fromTime")
    }
    if (toTimeSet == 0) {
      errorBuilder = a_2.b(errorBuilder, "toTime")
    }
    if (errorBuilder != null) {
      // reader.path is read after endObject, so it points at the object just parsed rather than at
      // a field inside it.
      errorBuilder.append(" (at path ").append(reader.path).append(')')
      throw JsonDataException(errorBuilder.toString())
    }
    return PersistedOpeningHours.OpeningHour.TimeInterval(
        fromTime = fromTime,
        toTime = toTime
    )
  }

  fun writeInterval(writer: JsonWriter, value_: PersistedOpeningHours.OpeningHour.TimeInterval?) {
    if (value_ == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("fromTime")
    writer.value(value_.fromTime)
    writer.name("toTime")
    writer.value(value_.toTime)
    writer.endObject()
  }

  override fun toJson(writer: JsonWriter, value: PersistedOpeningHours.OpeningHour.TimeInterval?) = writeInterval(writer, value)
}
