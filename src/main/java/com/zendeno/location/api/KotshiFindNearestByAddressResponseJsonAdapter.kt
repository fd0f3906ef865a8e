/*
 * Converts FindNearestByAddressResponse to and from JSON for Moshi. Reading expects an object and
 * keeps only the "servicePointInformationResponse" key, handing its value to Moshi's adapter for
 * the nested type and skipping every other key. Writing emits that one key. The nested value is
 * required: a JSON null for the whole object yields null, but an object without that key, or with
 * it set to null, fails with JsonDataException.
 */
package com.zendeno.location.api

import com.zendeno.location.api.FindNearestByAddressResponse.FindNearestServicePointInformationResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.ansman.kotshi.InternalKotshiApi
import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.appendNullableError

@InternalKotshiApi
internal class KotshiFindNearestByAddressResponseJsonAdapter(moshi: Moshi) :
    NamedJsonAdapter<FindNearestByAddressResponse>("KotshiJsonAdapter(FindNearestByAddressResponse)") {
  /**
   * Looked up once from the given Moshi when the adapter is built, then reused for every read and
   * write.
   */
  private val servicePointInformationResponseAdapter: JsonAdapter<FindNearestServicePointInformationResponse> =
      moshi.adapter(FindNearestServicePointInformationResponse::class.java, emptySet(),
      "servicePointInformationResponse")

  /**
   * Prepared once so that selectName can match the key without building strings; index 0 is this
   * single name.
   */
  private val nameOptions: JsonReader.Options =
      JsonReader.Options.of("servicePointInformationResponse")

  @Suppress("EXPERIMENTAL_API_USAGE")
  override fun fromJson(reader: JsonReader): FindNearestByAddressResponse? {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull<FindNearestByAddressResponse>()
    }
    var _servicePointInformationResponse: FindNearestServicePointInformationResponse? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(nameOptions)) {
        // If the key appears twice, the later value overwrites the earlier one.
        0 -> _servicePointInformationResponse = servicePointInformationResponseAdapter.fromJson(reader)
        -1 -> {
          // -1 means the name is not in nameOptions, so both the name and its whole value are
          // discarded.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Stays null unless a required property is missing; appendNullableError creates the builder on
    // first use and adds that property's name.
    var errorBuilder: StringBuilder? = null
    if (_servicePointInformationResponse == null) {
      errorBuilder = errorBuilder.appendNullableError("servicePointInformationResponse")
    }
    if (errorBuilder != null) {
      // The reader's path is appended so the message shows where in the document the object
      // failed.
      errorBuilder.append(" (at path ").append(reader.path).append(')')
      throw JsonDataException(errorBuilder.toString())
    }
    // The check above has already thrown when this is null, so !! cannot fail here.
    return FindNearestByAddressResponse(_servicePointInformationResponse!!)
  }

  @Suppress("EXPERIMENTAL_API_USAGE")
  override fun toJson(writer: JsonWriter, value: FindNearestByAddressResponse?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    writer.name("servicePointInformationResponse")
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    servicePointInformationResponseAdapter.toJson(writer, value.servicePointInformationResponse)
    writer.endObject()
  }
}
