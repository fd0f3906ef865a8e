/*
 * Converts FindServicePointResponse to and from a JSON object with one known key,
 * "servicePointInformationResponse", whose value is passed to a DistributionPoints adapter
 * supplied by Moshi. On reading, that key must be present with a non-null value or a
 * JsonDataException is thrown. Any other keys are skipped. On writing, the key is emitted and the
 * nested adapter writes its value.
 */
package com.zendeno.location.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.ansman.kotshi.InternalKotshiApi
import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.appendNullableError

@InternalKotshiApi
class KotshiFindServicePointResponseJsonAdapter(moshi: Moshi) : NamedJsonAdapter<FindServicePointResponse>("KotshiJsonAdapter(FindServicePointResponse)") {
  /**
   * Moshi supplies the nested adapter once, at construction, and both fromJson and toJson reuse
   * it.
   */
  private val distributionPointsAdapter: JsonAdapter<FindServicePointResponse.DistributionPoints> = moshi.adapter(FindServicePointResponse.DistributionPoints::class.java, emptySet(), "servicePointInformationResponse")

  /**
   * selectName returns the index of the matched key (0 here) or -1 for any other key.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("servicePointInformationResponse")

  override fun fromJson(reader: JsonReader): FindServicePointResponse? {
    // A JSON null at this position gives a null result without opening an object.
    if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
    var servicePointInformationResponse: FindServicePointResponse.DistributionPoints? = null
    // Stays null unless a required field is missing. appendNullableError creates or extends the
    // message.
    var failure: StringBuilder? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If the key repeats, the last value wins.
        0 -> servicePointInformationResponse = distributionPointsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Covers both {} and {"servicePointInformationResponse": null}, provided the nested adapter
    // returns null for a JSON null.
    if (servicePointInformationResponse == null) {
      failure = failure.appendNullableError("servicePointInformationResponse")
    }
    if (failure != null) throw JsonDataException("${failure.toString()} (at path ${reader.path})")
    // The !! cannot throw, because the null case has already thrown above.
    return FindServicePointResponse(
        servicePointInformationResponse = servicePointInformationResponse!!
    )
  }

  override fun toJson(writer: JsonWriter, value: FindServicePointResponse?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("servicePointInformationResponse")
    distributionPointsAdapter.toJson(writer, value.servicePointInformationResponse)
    writer.endObject()
  }
}
