/*
 * Converts NetworkBusinessHoursInfo to and from JSON for Moshi. The constructor gets one field
 * adapter per property type from Moshi, and fromJson and toJson reuse them. Reading stores each
 * known key in a nullable local and builds the object only after the JSON object ends.
 */
package com.salesforce.android.smi.network.internal.dto.response.businesshours

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class NetworkBusinessHoursInfoJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkBusinessHoursInfo>() {

  /**
   * selectName returns an index into this list, so the when branches 0, 1 and 2 depend on this
   * exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "isActive", "businessHours")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isActive")

  private val listOfNetworkBusinessHoursAdapter:
      JsonAdapter<List<NetworkBusinessHours>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      NetworkBusinessHours::class.java), emptySet(), "businessHours")

  override fun fromJson(reader: JsonReader): NetworkBusinessHoursInfo {
    var name: String? = null
    var isActive: Boolean? = null
    var businessHours: List<NetworkBusinessHours>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An unknown key gives -1 and is not consumed, so skipName is needed before skipValue. A
      // repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        // An explicit JSON null throws here. This is separate from an absent key, which is checked
        // after the loop.
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> isActive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isActive",
            "isActive", reader)
        2 -> businessHours = listOfNetworkBusinessHoursAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("businessHours", "businessHours", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If any of the three keys is missing from the object, this throws instead of using a default.
    return NetworkBusinessHoursInfo(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        isActive = isActive ?: throw Util.missingProperty("isActive", "isActive", reader),
        businessHours = businessHours ?: throw Util.missingProperty("businessHours",
            "businessHours", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: NetworkBusinessHoursInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("isActive")
    booleanAdapter.toJson(writer, value_.isActive)
    writer.name("businessHours")
    listOfNetworkBusinessHoursAdapter.toJson(writer, value_.businessHours)
    writer.endObject()
  }

  /**
   * The 46 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", plus 24
   * for the class name, plus 1 for ")".
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("NetworkBusinessHoursInfo")
      .append(')')
  }
}
