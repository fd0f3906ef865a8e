/*
 * Converts the opening-hours block of a service point, which holds two lists: regular
 * postal-service hours and special dates. Both lists are delegated to list adapters built from
 * Moshi at construction, and their element adapters come from the same Moshi instance. fromJson
 * leaves a missing list null rather than empty. writeOpeningHours writes both keys back under
 * their JSON names.
 */
package app.environment

import com.zendeno.location.api.RemoteServicePointOpeningHours
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import se.ansman.kotshi.NamedJsonAdapter

@SuppressWarnings("ComplexMethod")
internal class RemoteServicePointOpeningHoursJsonAdapter(moshi: Moshi) : NamedJsonAdapter<RemoteServicePointOpeningHours>("KotshiJsonAdapter(RemoteServicePointOpeningHours)") {
  private val postalServicesAdapter: JsonAdapter<List<RemoteServicePointOpeningHour>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteServicePointOpeningHour::class.java), emptySet(), "postalServices")
  /**
   * The JSON key is "specialDates" while the property is remoteSpecialDateList; the string passed
   * here is the name used in error messages.
   */
  private val specialDatesAdapter: JsonAdapter<List<RemoteServicePointSpecialDate>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteServicePointSpecialDate::class.java), emptySet(), "remoteSpecialDateList")
  private val options: Options = Options.of("postalServices", "specialDates")

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): RemoteServicePointOpeningHours? {
    if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<RemoteServicePointOpeningHours>()

    reader.beginObject()
    var postalServices: List<RemoteServicePointOpeningHour>? = null
    var remoteSpecialDateList: List<RemoteServicePointSpecialDate>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A missing "postalServices" key leaves this list null, which isValidServicePoint treats
        // like an empty list and rejects.
        0 -> postalServices = postalServicesAdapter.fromJson(reader)
        1 -> remoteSpecialDateList = specialDatesAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteServicePointOpeningHours(
        postalServices = postalServices,
        remoteSpecialDateList = remoteSpecialDateList)
  }

  @Throws(IOException::class)
  fun writeOpeningHours(writer: JsonWriter, value: RemoteServicePointOpeningHours?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
        .name("postalServices")
    postalServicesAdapter.toJson(writer, value.postalServices)
    // The list is written under "specialDates", the same key fromJson reads, so this adapter can
    // parse its own output back.
    writer.name("specialDates")
    specialDatesAdapter.toJson(writer, value.remoteSpecialDateList)
    writer.endObject()
  }

  override fun toJson(writer: JsonWriter, value: RemoteServicePointOpeningHours?) {
    this.writeOpeningHours(writer, value)
  }
}
