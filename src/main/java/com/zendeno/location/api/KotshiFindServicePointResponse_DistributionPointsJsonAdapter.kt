/*
 * Converts FindServicePointResponse.DistributionPoints to and from a JSON object whose only known
 * key, "servicePoints", holds a list of RemoteServicePoint. A Moshi list adapter handles that list
 * and delegates each element to the RemoteServicePoint adapter. Nothing is required: a missing key
 * leaves servicePoints null, and unknown keys are skipped.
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
class KotshiFindServicePointResponse_DistributionPointsJsonAdapter(moshi: Moshi) : NamedJsonAdapter<FindServicePointResponse.DistributionPoints>("KotshiJsonAdapter(FindServicePointResponse.DistributionPoints)") {
  /**
   * Types.newParameterizedType describes List<RemoteServicePoint>, so Moshi can return an adapter
   * for the whole list rather than for a single element.
   */
  private val listAdapter: JsonAdapter<List<RemoteServicePoint>> = moshi.adapter(Types.newParameterizedType(List::class.java, RemoteServicePoint::class.java), emptySet(), "servicePoints")

  private val options: JsonReader.Options = JsonReader.Options.of("servicePoints")

  override fun fromJson(reader: JsonReader): FindServicePointResponse.DistributionPoints? {
    if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
    var servicePoints: List<RemoteServicePoint>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The list adapter also reads a JSON null here. If the key repeats, the last value wins.
        0 -> servicePoints = listAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Unlike the outer response, this does no validation, so servicePoints may be null.
    return FindServicePointResponse.DistributionPoints(
        servicePoints = servicePoints
    )
  }

  override fun toJson(writer: JsonWriter, value: FindServicePointResponse.DistributionPoints?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    // The key is always named. What follows it is whatever the list adapter writes for
    // value.servicePoints.
    writer.name("servicePoints")
    listAdapter.toJson(writer, value.servicePoints)
    writer.endObject()
  }
}
