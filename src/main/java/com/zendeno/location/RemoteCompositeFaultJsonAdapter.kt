/*
 * Converts a composite fault, a JSON object holding an optional "faults" list, to and from
 * RemoteCompositeFault. Each list element is handed to the RemoteFault adapter that Moshi resolves
 * for that type. No field is required, so parsing never reports missing properties: an absent list
 * simply yields faults = null.
 */
package com.zendeno.location

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import hb0.b_2

class RemoteCompositeFaultJsonAdapter(moshi: Moshi) : b_2<RemoteCompositeFault>("KotshiJsonAdapter(RemoteCompositeFault)") {
  private val faultsAdapter: JsonAdapter<List<RemoteCompositeFault.RemoteFault>> = moshi.adapter(Types.newParameterizedType(List::class.java, RemoteCompositeFault.RemoteFault::class.java), emptySet(), "faults")

  private val options: JsonReader.Options = JsonReader.Options.of("faults")

  override fun fromJson(reader: JsonReader): RemoteCompositeFault? {
    if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<RemoteCompositeFault>()

    var faultsValue: List<RemoteCompositeFault.RemoteFault>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
          // A repeated "faults" key replaces the earlier list rather than merging with it.
          0 -> faultsValue = faultsAdapter.fromJson(reader)
          -1 -> {
              // unknown name, skip it
              reader.skipName()
              reader.skipValue()
          }
      }
    }
    reader.endObject()
    return RemoteCompositeFault(
        faults = faultsValue
    )
  }

  /**
   * "faults" is always written, and a null list is passed straight to the list adapter.
   */
  fun writeRemoteCompositeFault(writer: JsonWriter, value_: RemoteCompositeFault?) {
    if (value_ == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("faults")
    faultsAdapter.toJson(writer, value_.faults)
    writer.endObject()
  }

  override fun toJson(writer: JsonWriter, value: RemoteCompositeFault?) = writeRemoteCompositeFault(writer, value)
}
