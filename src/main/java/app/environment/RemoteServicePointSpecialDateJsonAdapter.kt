/*
 * Converts one special-date entry to and from JSON: a date range, optional times, a reason and a
 * closed flag. fromJson treats every field as optional except isClosed. Because a primitive
 * boolean has no null to mark absence, it tracks that field with a separate flag and throws a
 * JsonDataException if the flag is still unset when the object ends. writeSpecialDate always
 * writes all six keys, and toJson forwards to it.
 */
package app.environment

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import java.io.IOException
import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.appendNullableError

@SuppressWarnings("ComplexMethod")
internal class RemoteServicePointSpecialDateJsonAdapter : NamedJsonAdapter<RemoteServicePointSpecialDate>("KotshiJsonAdapter(RemoteServicePointSpecialDate)") {
  /**
   * The JSON key "isClosed" maps to the property isClosed; indices must follow this order in
   * fromJson.
   */
  private val options: Options = Options.of("startDate", "reason", "openTime", "isClosed", "endDate", "closeTime")

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): RemoteServicePointSpecialDate? {
    if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<RemoteServicePointSpecialDate>()

    reader.beginObject()
    var startDate: String? = null
    var reason: String? = null
    var openTime: String? = null
    // closed starts as false, but that default is never returned on its own: closedSet decides
    // whether a value was actually read.
    var closed = false
    var closedSet = false
    var endDate: String? = null
    var closeTime: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> if (reader.peek() === JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          startDate = reader.nextString()
        }
        1 -> if (reader.peek() === JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          reason = reader.nextString()
        }
        2 -> if (reader.peek() === JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          openTime = reader.nextString()
        }
        // A JSON null here is skipped without setting closedSet, so {"isClosed": null} fails the
        // same way as a missing key.
        3 -> if (reader.peek() === JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          closed = reader.nextBoolean()
          closedSet = true
        }
        4 -> if (reader.peek() === JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          endDate = reader.nextString()
        }
        5 -> if (reader.peek() === JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          closeTime = reader.nextString()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // "isClosed" is required; report it missing together with the reader path
    var errorBuilder: StringBuilder? = null
    // For example, {"startDate":"x"} ends the loop with closedSet still false, so the error is
    // built and thrown instead of an object being returned.
    if (!closedSet) {
      errorBuilder = errorBuilder.appendNullableError("isClosed")
    }
    if (errorBuilder != null) {
      errorBuilder.append(" (at path ").append(reader.path).append(')')
      throw JsonDataException(errorBuilder.toString())
    }
    // Reaching this point means isClosed came from the input, so the result never carries a closed
    // state that was not in the data.
    return RemoteServicePointSpecialDate(startDate=startDate,
        reason=reason,
        openTime=openTime,
        isClosed = closed,
        endDate=endDate,
        closeTime=closeTime)
  }

  @Throws(IOException::class)
  fun writeSpecialDate(writer: JsonWriter, value: RemoteServicePointSpecialDate?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    // isClosed is written as a plain boolean, so output from this method always passes the check
    // that fromJson applies.
    writer.beginObject()
        .name("startDate")
        .value(value.startDate)
        .name("reason")
        .value(value.reason)
        .name("openTime")
        .value(value.openTime)
        .name("isClosed")
        .value(value.isClosed)
        .name("endDate")
        .value(value.endDate)
        .name("closeTime")
        .value(value.closeTime)
    writer.endObject()
  }

  override fun toJson(writer: JsonWriter, value: RemoteServicePointSpecialDate?) {
    this.writeSpecialDate(writer, value)
  }
}
