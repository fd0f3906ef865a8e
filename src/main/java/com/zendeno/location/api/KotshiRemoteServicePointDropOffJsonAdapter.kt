/*
 * Converts RemoteServicePointDropOff to and from a JSON object whose only known key, "products",
 * holds a list of RemoteProduct. A Moshi list adapter handles that list, and each element goes to
 * the RemoteProduct adapter. The list is optional: a missing key leaves products null, and unknown
 * keys are skipped.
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
class KotshiRemoteServicePointDropOffJsonAdapter(moshi: Moshi) : NamedJsonAdapter<RemoteServicePointDropOff>("KotshiJsonAdapter(RemoteServicePointDropOff)") {
  /**
   * This describes List<RemoteProduct>, so Moshi returns a list adapter that hands each element to
   * the RemoteProduct adapter.
   */
  private val productListAdapter: JsonAdapter<List<RemoteServicePointDropOff.RemoteProduct>> = moshi.adapter(Types.newParameterizedType(List::class.java, RemoteServicePointDropOff.RemoteProduct::class.java), emptySet(), "products")

  private val options: JsonReader.Options = JsonReader.Options.of("products")

  override fun fromJson(reader: JsonReader): RemoteServicePointDropOff? {
    if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
    var products: List<RemoteServicePointDropOff.RemoteProduct>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The list adapter also reads a JSON null here. If the key repeats, the last value wins.
        0 -> products = productListAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No check is made, so products can be null.
    return RemoteServicePointDropOff(
        products = products
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteServicePointDropOff?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    // The key is always named, and the list adapter writes value.products after it.
    writer.name("products")
    productListAdapter.toJson(writer, value.products)
    writer.endObject()
  }
}
