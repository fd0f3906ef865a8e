/*
 * Reads and writes RemoteServicePointDropOff.RemoteProduct.RemoteTimeSlots, whose only JSON key,
 * guaranteedDropOffTime, holds a list of guaranteed drop-off times. The list is handled by an
 * adapter that the supplied Moshi instance resolves once, at construction. Parsing of each element
 * is therefore delegated to whatever adapter Moshi has for RemoteGuaranteedDropOffTime. fromJson
 * skips every other key, and toJson always writes the one key.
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
class KotshiRemoteServicePointDropOff_RemoteProduct_RemoteTimeSlotsJsonAdapter(
  moshi: Moshi
) : NamedJsonAdapter<RemoteServicePointDropOff.RemoteProduct.RemoteTimeSlots>("KotshiJsonAdapter(RemoteServicePointDropOff.RemoteProduct.RemoteTimeSlots)") {
  /**
   * Types.newParameterizedType builds the List<RemoteGuaranteedDropOffTime> type at runtime,
   * because a class literal alone would lose the element type to erasure.
   */
  private val guaranteedDropOffTimeAdapter: JsonAdapter<List<RemoteServicePointDropOff.RemoteProduct.RemoteGuaranteedDropOffTime>> =
      moshi.adapter<List<RemoteServicePointDropOff.RemoteProduct.RemoteGuaranteedDropOffTime>>(Types.newParameterizedType(List::class.java, RemoteServicePointDropOff.RemoteProduct.RemoteGuaranteedDropOffTime::class.java), emptySet(),
      "guaranteedDropOffTime")

  private val nameOptions: JsonReader.Options = JsonReader.Options.of("guaranteedDropOffTime")

  override fun fromJson(reader: JsonReader): RemoteServicePointDropOff.RemoteProduct.RemoteTimeSlots? {
    if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<RemoteServicePointDropOff.RemoteProduct.RemoteTimeSlots>()
    reader.beginObject()
    var guaranteedDropOffTime: List<RemoteServicePointDropOff.RemoteProduct.RemoteGuaranteedDropOffTime>? = null
    while (reader.hasNext()) {
      when (reader.selectName(nameOptions)) {
        // Unlike the plain string fields in the other adapters, a null token here is handed to the
        // list adapter rather than skipped, so that adapter decides how a null is read.
        0 -> guaranteedDropOffTime = guaranteedDropOffTimeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // A missing guaranteedDropOffTime key leaves the local null, so the built object gets null
    // rather than an empty list.
    reader.endObject()
    return RemoteServicePointDropOff.RemoteProduct.RemoteTimeSlots(
        guaranteedDropOffTime = guaranteedDropOffTime
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteServicePointDropOff.RemoteProduct.RemoteTimeSlots?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("guaranteedDropOffTime")
    guaranteedDropOffTimeAdapter.toJson(writer, value.guaranteedDropOffTime)
    writer.endObject()
  }
}
