/*
 * Converts RemoteServicePointSpecialDate to and from JSON objects with Moshi's streaming reader
 * and writer. fromJson matches keys by their position in the options table and keeps each value in
 * a local variable. It skips unknown keys and explicit nulls, and builds the object only after the
 * closing brace. Only isClosed is required: a bit in a mask records that it was read, and leaving
 * it out leads to a JsonDataException. toJson writes the six properties in a fixed order.
 */
package com.zendeno.location.api

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import se.ansman.kotshi.InternalKotshiApi
import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.appendNullableError

@InternalKotshiApi
internal class KotshiRemoteServicePointSpecialDateJsonAdapter(): NamedJsonAdapter<RemoteServicePointSpecialDate>("KotshiJsonAdapter(RemoteServicePointSpecialDate)") {
  /**
   * The order here sets the indices that selectName returns, so the branches 0 to 5 below must
   * change together with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("startDate", "reason", "openTime", "isClosed", "endDate", "closeTime")

  override fun fromJson(reader: JsonReader): RemoteServicePointSpecialDate? {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull<RemoteServicePointSpecialDate>()
    }
    var _startDate: String? = null
    var _reason: String? = null
    var _openTime: String? = null
    var _isClosed: Boolean = false
    var _endDate: String? = null
    var _closeTime: String? = null
    // Bit 0x1 is set only when isClosed was read as a boolean, because the false default above
    // cannot tell a missing key from a real false.
    var _mask0 = 0x0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null is read past and ignored, which leaves the field null, the same as a
          // missing key.
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            _startDate = reader.nextString()
          }
        }
        1 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            _reason = reader.nextString()
          }
        }
        2 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            _openTime = reader.nextString()
          }
        }
        3 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            _isClosed = reader.nextBoolean()
            _mask0 = _mask0 or 0x1
          }
        }
        4 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            _endDate = reader.nextString()
          }
        }
        5 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            _closeTime = reader.nextString()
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
    var _errorBuilder: StringBuilder? = null
    // For {"isClosed": null} the value is skipped and the mask stays 0x0, so parsing fails here
    // even though the local variable has a default.
    if (_mask0 != 0x1) {
      _errorBuilder = _errorBuilder.appendNullableError("isClosed")
    }
    return if (_errorBuilder == null) {
      RemoteServicePointSpecialDate(
        startDate = _startDate,
        reason = _reason,
        openTime = _openTime,
        isClosed = _isClosed,
        endDate = _endDate,
        closeTime = _closeTime
      )
    } else {
      // The reader path is added so that the message shows where in the document the bad object
      // was.
      _errorBuilder.append(" (at path ").append(reader.path).append(')')
      throw JsonDataException(_errorBuilder.toString())
    }
  }

  override fun toJson(writer: JsonWriter, value_: RemoteServicePointSpecialDate?) {
    if (value_ == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("startDate")
    writer.value(value_.startDate)
    writer.name("reason")
    writer.value(value_.reason)
    writer.name("openTime")
    writer.value(value_.openTime)
    writer.name("isClosed")
    writer.value(value_.isClosed)
    writer.name("endDate")
    writer.value(value_.endDate)
    writer.name("closeTime")
    writer.value(value_.closeTime)
    writer.endObject()
  }
}
