/*
 * Reads and writes FindNearestServicePointInformationResponse, whose only property is the
 * servicePoints list. Each element is converted by the Moshi adapter for
 * List<NearestByAddressServicePoint>, so how a single point is parsed depends on that adapter.
 * Unlike the outer adapter, it has no required check: a missing servicePoints key is accepted and
 * leaves the list null.
 */
package com.zendeno.location.api

import com.zendeno.location.api.FindNearestByAddressResponse.FindNearestServicePointInformationResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import se.ansman.kotshi.InternalKotshiApi
import se.ansman.kotshi.NamedJsonAdapter

@InternalKotshiApi
internal class
KotshiFindNearestByAddressResponse_FindNearestServicePointInformationResponseJsonAdapter(moshi: Moshi) :
    NamedJsonAdapter<FindNearestServicePointInformationResponse>("KotshiJsonAdapter(FindNearestByAddressResponse.FindNearestServicePointInformationResponse)") {
  // newParameterizedType builds the full List<NearestByAddressServicePoint> type, so Moshi returns
  // an adapter that converts each element, not one for a raw List.
  private val servicePointsAdapter: JsonAdapter<List<NearestByAddressServicePoint>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      NearestByAddressServicePoint::class.java), emptySet(), "servicePoints")

  private val nameOptions: JsonReader.Options = JsonReader.Options.of("servicePoints")

  @Suppress("EXPERIMENTAL_API_USAGE")
  override fun fromJson(reader: JsonReader): FindNearestServicePointInformationResponse? {
    // A JSON null returns null here, and the outer adapter then reports
    // servicePointInformationResponse as missing.
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull<FindNearestServicePointInformationResponse>()
    }
    // Stays null when the key is absent; for example, {} gives
    // FindNearestServicePointInformationResponse(null).
    var _servicePoints: List<NearestByAddressServicePoint>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(nameOptions)) {
        0 -> _servicePoints = servicePointsAdapter.fromJson(reader)
        -1 -> {
          // Unknown keys are skipped along with their values, so extra fields from the server do
          // not break parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FindNearestServicePointInformationResponse(_servicePoints)
  }

  @Suppress("EXPERIMENTAL_API_USAGE")
  override fun toJson(writer: JsonWriter, value: FindNearestServicePointInformationResponse?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    writer.name("servicePoints")
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    servicePointsAdapter.toJson(writer, value.servicePoints)
    writer.endObject()
  }
}
