/*
 * Converts RemoteServicePointOpeningHours to and from JSON; it pairs a postalServices list of
 * opening-hour entries with a list of special dates. Both lists are handled by list adapters that
 * the given Moshi instance resolves once, at construction. This class therefore only routes the
 * two keys and skips any others. The JSON key specialDates is stored in the property
 * remoteSpecialDateList, so the JSON name and the Kotlin name differ for that field.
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
class KotshiRemoteServicePointOpeningHoursJsonAdapter(
    moshi: Moshi
) : NamedJsonAdapter<RemoteServicePointOpeningHours>("KotshiJsonAdapter(RemoteServicePointOpeningHours)") {
  private val postalServicesAdapter: JsonAdapter<List<RemoteServicePointOpeningHour>> =
      moshi.adapter<List<RemoteServicePointOpeningHour>>(Types.newParameterizedType(List::class.java, RemoteServicePointOpeningHour::class.java), emptySet(), "postalServices")

  private val remoteSpecialDateListAdapter: JsonAdapter<List<RemoteServicePointSpecialDate>> =
      moshi.adapter<List<RemoteServicePointSpecialDate>>(Types.newParameterizedType(List::class.java, RemoteServicePointSpecialDate::class.java), emptySet(), "remoteSpecialDateList")

  /**
   * Index 1 here is specialDates, not remoteSpecialDateList; the adapter fields use the Kotlin
   * property name, while the JSON uses this one.
   */
  private val nameOptions: JsonReader.Options = JsonReader.Options.of("postalServices",
      "specialDates")

  override fun fromJson(reader: JsonReader): RemoteServicePointOpeningHours? {
    if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<RemoteServicePointOpeningHours>()
    reader.beginObject()
    var postalServices: List<RemoteServicePointOpeningHour>? = null
    var remoteSpecialDateList: List<RemoteServicePointSpecialDate>? = null
    while (reader.hasNext()) {
      when (reader.selectName(nameOptions)) {
        0 -> postalServices = postalServicesAdapter.fromJson(reader)
        1 -> remoteSpecialDateList = remoteSpecialDateListAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteServicePointOpeningHours(
        postalServices = postalServices,
        remoteSpecialDateList = remoteSpecialDateList
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteServicePointOpeningHours?) {
    if (value == null) {
        writer.nullValue()
        return
    }
    writer.beginObject()
    writer.name("postalServices")
    postalServicesAdapter.toJson(writer, value.postalServices)
    // The list is written under specialDates to match the name read in fromJson, so a round trip
    // keeps the special dates.
    writer.name("specialDates")
    remoteSpecialDateListAdapter.toJson(writer, value.remoteSpecialDateList)
    writer.endObject()
  }
}
