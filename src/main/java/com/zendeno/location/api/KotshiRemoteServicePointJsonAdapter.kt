/*
 * Converts RemoteServicePoint to and from a JSON object with ten keys. The four plain fields
 * servicePointId, name, collection and locationDetail are read directly off the JsonReader. The
 * address, coordinates, opening hours, drop-off, type and parcel-outlet fields go through six
 * adapters that the given Moshi instance resolves once, in the constructor. fromJson fills one
 * nullable local per key and builds the point after the object closes. toJson writes all ten keys
 * in the order of nameOptions and hands each nested value to the same adapter that reads it.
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
class KotshiRemoteServicePointJsonAdapter(
    moshi: Moshi
) : NamedJsonAdapter<RemoteServicePoint>("KotshiJsonAdapter(RemoteServicePoint)") {
  /**
   * Each nested adapter is looked up when this adapter is created, not on every call, so the
   * lookup cost is paid once per adapter instance.
   */
  private val visitingAddressAdapter: JsonAdapter<RemoteServicePointAddress> =
      moshi.adapter(RemoteServicePointAddress::class.java, emptySet(), "visitingAddress")

  private val coordinatesAdapter: JsonAdapter<List<RemoteServicePointCoordinate>> =
      moshi.adapter<List<RemoteServicePointCoordinate>>(Types.newParameterizedType(List::class.java, RemoteServicePointCoordinate::class.java), emptySet(), "coordinates")

  private val openingHoursAdapter: JsonAdapter<RemoteServicePointOpeningHours> =
      moshi.adapter(RemoteServicePointOpeningHours::class.java, emptySet(), "openingHours")

  private val dropOffAdapter: JsonAdapter<RemoteServicePointDropOff> =
      moshi.adapter(RemoteServicePointDropOff::class.java, emptySet(), "dropOff")

  /**
   * type is read through Moshi rather than as a string, so the JSON form of RemoteType is whatever
   * the adapter Moshi supplies for it accepts.
   */
  private val typeAdapter: JsonAdapter<RemoteType> = moshi.adapter(RemoteType::class.java,
      emptySet(), "type")

  private val eligibleParcelOutletAdapter:
      JsonAdapter<List<RemoteServicePointEligibleParcelOutlet>> =
      moshi.adapter<List<RemoteServicePointEligibleParcelOutlet>>(Types.newParameterizedType(List::class.java, RemoteServicePointEligibleParcelOutlet::class.java), emptySet(), "eligibleParcelOutlet")

  /**
   * Positions 0 to 9 here are the branch numbers in fromJson; for example, the key locationDetail
   * yields 8 and eligibleParcelOutlet yields 9.
   */
  private val nameOptions: JsonReader.Options = JsonReader.Options.of("servicePointId", "name",
      "collection", "visitingAddress", "coordinates", "openingHours", "dropOff", "type",
      "locationDetail", "eligibleParcelOutlet")

  override fun fromJson(reader: JsonReader): RemoteServicePoint? {
    if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<RemoteServicePoint>()
    reader.beginObject()
    var servicePointId: String? = null
    var name: String? = null
    var collection: Boolean? = null
    var visitingAddress: RemoteServicePointAddress? = null
    var coordinates: List<RemoteServicePointCoordinate>? = null
    var openingHours: RemoteServicePointOpeningHours? = null
    var dropOff: RemoteServicePointDropOff? = null
    var type: RemoteType? = null
    var locationDetail: String? = null
    var eligibleParcelOutlet: List<RemoteServicePointEligibleParcelOutlet>? = null
    while (reader.hasNext()) {
      when (reader.selectName(nameOptions)) {
        0 -> if (reader.peek() == JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          servicePointId = reader.nextString()
        }

        1 -> if (reader.peek() == JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          name = reader.nextString()
        }

        // collection is the only boolean key; nextBoolean accepts only true or false tokens, so a
        // quoted "true" would make it throw.
        2 -> if (reader.peek() == JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          collection = reader.nextBoolean()
        }

        // Nested values are passed to their adapters with the reader positioned on the value,
        // including a null token, so each adapter decides how null is read.
        3 -> visitingAddress = visitingAddressAdapter.fromJson(reader)
        4 -> coordinates = coordinatesAdapter.fromJson(reader)
        5 -> openingHours = openingHoursAdapter.fromJson(reader)
        6 -> dropOff = dropOffAdapter.fromJson(reader)
        7 -> type = typeAdapter.fromJson(reader)
        8 -> if (reader.peek() == JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          locationDetail = reader.nextString()
        }

        9 -> eligibleParcelOutlet = eligibleParcelOutletAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every argument may be null, since each local stays null when its key is missing, when it is
    // null in the JSON, or, for nested fields, when its adapter returns null.
    return RemoteServicePoint(
        servicePointId = servicePointId,
        name = name,
        collection = collection,
        visitingAddress = visitingAddress ,
        coordinates = coordinates,
        openingHours = openingHours,
        dropOff = dropOff ,
        type = type ,
        locationDetail = locationDetail ,
        eligibleParcelOutlet = eligibleParcelOutlet
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteServicePoint?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("servicePointId")
    writer.value(value.servicePointId)
    writer.name("name")
    writer.value(value.name)
    writer.name("collection")
    // value(Boolean?) writes a JSON null when collection is null, in the same way that
    // value(String?) does for the string fields.
    writer.value(value.collection)
    writer.name("visitingAddress")
    visitingAddressAdapter.toJson(writer, value.visitingAddress)
    writer.name("coordinates")
    coordinatesAdapter.toJson(writer, value.coordinates)
    writer.name("openingHours")
    openingHoursAdapter.toJson(writer, value.openingHours)
    writer.name("dropOff")
    dropOffAdapter.toJson(writer, value.dropOff)
    writer.name("type")
    typeAdapter.toJson(writer, value.type)
    writer.name("locationDetail")
    writer.value(value.locationDetail)
    writer.name("eligibleParcelOutlet")
    eligibleParcelOutletAdapter.toJson(writer, value.eligibleParcelOutlet)
    writer.endObject()
  }
}
