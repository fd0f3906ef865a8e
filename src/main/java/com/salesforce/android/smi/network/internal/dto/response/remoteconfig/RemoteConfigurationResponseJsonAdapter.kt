/*
 * Moshi adapter converting RemoteConfigurationResponse to and from a JSON object with
 * embeddedServiceConfig and timestamp keys. Reading matches each name against a precomputed
 * options table, hands values to nested adapters obtained once at construction, skips unknown
 * keys, and constructs the response only after the object closes. Writing emits both keys in that
 * fixed order.
 */
package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class RemoteConfigurationResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteConfigurationResponse>() {
  /**
   * selectName returns the position in this list, so its order must match the branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("embeddedServiceConfig",
      "timestamp")

  private val remoteConfigurationAdapter: JsonAdapter<RemoteConfiguration> =
      moshi.adapter(RemoteConfiguration::class.java, emptySet(), "embeddedServiceConfig")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "timestamp")

  public override fun fromJson(reader: JsonReader): RemoteConfigurationResponse {
    var embeddedServiceConfig: RemoteConfiguration? = null
    var timestamp: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An explicit JSON null for either key throws unexpectedNull; a repeated key keeps its last
      // value.
      when (reader.selectName(options)) {
        0 -> {
          embeddedServiceConfig = remoteConfigurationAdapter.fromJson(reader) ?:
              throw unexpectedNull("embeddedServiceConfig", "embeddedServiceConfig", reader)
        }
        1 -> {
          timestamp = longAdapter.fromJson(reader) ?: throw unexpectedNull("timestamp", "timestamp",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object throws missingProperty once the whole object has been read.
    return RemoteConfigurationResponse(
        embeddedServiceConfig = embeddedServiceConfig ?: throw
            missingProperty("embeddedServiceConfig", "embeddedServiceConfig", reader),
        timestamp =
            timestamp ?: throw missingProperty("timestamp", "timestamp", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: RemoteConfigurationResponse?) {
    // Null is refused here, so nullable values need the nullSafe wrapper.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("embeddedServiceConfig")
    remoteConfigurationAdapter.toJson(writer, value.embeddedServiceConfig)
    writer.name("timestamp")
    longAdapter.toJson(writer, value.timestamp)
    writer.endObject()
  }

  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("RemoteConfigurationResponse").append(')') }
}
