/*
 * Converts one opening-hour entry to and from a JSON object: a day name plus opening and closing
 * times, all kept as raw strings. fromJson tolerates missing, null and unknown keys and leaves
 * absent fields null. writeOpeningHour always emits all three keys in the same order, and toJson
 * forwards to it.
 */
package app.environment

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import java.io.IOException
import se.ansman.kotshi.NamedJsonAdapter

internal class RemoteServicePointOpeningHourJsonAdapter : NamedJsonAdapter<RemoteServicePointOpeningHour>("KotshiJsonAdapter(RemoteServicePointOpeningHour)") {
  /**
   * The branch indices in fromJson follow this order: 0 is openDay, 1 is openTime and 2 is
   * closeTime.
   */
  private val options: Options = Options.of("openDay", "openTime", "closeTime")

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): RemoteServicePointOpeningHour? {
    if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<RemoteServicePointOpeningHour>()

    reader.beginObject()
    var openDay: String? = null
    var openTime: String? = null
    var closeTime: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null value is skipped without an assignment. The day is kept as a raw string here;
        // toDayOfWeek can turn it into a DayOfWeek.
        0 -> if (reader.peek() === JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          openDay = reader.nextString()
        }
        1 -> if (reader.peek() === JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          openTime = reader.nextString()
        }
        2 -> if (reader.peek() === JsonReader.Token.NULL) {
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
    return RemoteServicePointOpeningHour(openDay=openDay,
        openTime=openTime,
        closeTime=closeTime)
  }

  @Throws(IOException::class)
  fun writeOpeningHour(writer: JsonWriter, value: RemoteServicePointOpeningHour?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
        .name("openDay")
        .value(value.openDay)
        .name("openTime")
        .value(value.openTime)
        .name("closeTime")
        .value(value.closeTime)
    writer.endObject()
  }

  override fun toJson(writer: JsonWriter, value: RemoteServicePointOpeningHour?) {
    this.writeOpeningHour(writer, value)
  }
}
