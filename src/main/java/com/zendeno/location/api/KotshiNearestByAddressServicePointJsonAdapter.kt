/*
 * Maps NearestByAddressServicePoint to and from a JSON object with five known keys. The id, the
 * name and the integer route distance are read and written directly on the reader and writer. The
 * address and type go to adapters that Moshi supplies at construction. No field is required: a
 * missing key leaves its property null, and unknown keys are skipped. Writing follows a fixed key
 * order, and whether null properties appear depends on the writer's serializeNulls setting.
 */
package com.zendeno.location.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.ansman.kotshi.InternalKotshiApi
import se.ansman.kotshi.NamedJsonAdapter

@InternalKotshiApi
class KotshiNearestByAddressServicePointJsonAdapter(moshi: Moshi) : NamedJsonAdapter<NearestByAddressServicePoint>("KotshiJsonAdapter(NearestByAddressServicePoint)") {
  private val visitingAddressAdapter: JsonAdapter<RemoteServicePointAddress> = moshi.adapter(RemoteServicePointAddress::class.java, emptySet(), "visitingAddress")

  private val typeAdapter: JsonAdapter<RemoteType> = moshi.adapter(RemoteType::class.java, emptySet(), "type")

  /**
   * The order of these names fixes the indices in the when below, from servicePointId = 0 to type
   * = 4.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("servicePointId", "name", "routeDistance", "visitingAddress", "type")

  override fun fromJson(reader: JsonReader): NearestByAddressServicePoint? {
    if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
    var servicePointId: String? = null
    var name: String? = null
    var routeDistance: Int? = null
    var visitingAddress: RemoteServicePointAddress? = null
    var type: RemoteType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The NULL check is needed because nextString throws on a null token. skipValue consumes
        // the null and leaves the variable null.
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
        2 -> if (reader.peek() == JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          // nextInt also accepts a quoted number such as "12". It throws JsonDataException for a
          // value like 12.5 or one outside the Int range.
          routeDistance = reader.nextInt()
        }
        // Nulls in these two fields are left to the delegated adapters.
        3 -> visitingAddress = visitingAddressAdapter.fromJson(reader)
        4 -> type = typeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NearestByAddressServicePoint(
        servicePointId = servicePointId,
        name = name,
        routeDistance = routeDistance,
        visitingAddress = visitingAddress,
        type = type
    )
  }

  override fun toJson(writer: JsonWriter, value: NearestByAddressServicePoint?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("servicePointId").value(value.servicePointId)
    writer.name("name").value(value.name)
    // The nullable Int is written through value(Number?), so a null becomes a JSON null.
    writer.name("routeDistance").value(value.routeDistance)
    writer.name("visitingAddress")
    visitingAddressAdapter.toJson(writer, value.visitingAddress)
    writer.name("type")
    typeAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
