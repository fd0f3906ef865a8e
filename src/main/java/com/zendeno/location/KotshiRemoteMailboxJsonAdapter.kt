/*
 * Converts RemoteMailbox to and from a flat JSON object whose keys differ from the property names,
 * for example id for mailboxId and address1 for street. The five scalar fields are read directly
 * from the reader, while geometry, pickup, types and properties go through nested Moshi adapters
 * created in the constructor. Every property is required. After the whole object is consumed, each
 * missing or null value adds an entry to one error message, which is thrown as a single
 * JsonDataException so that all gaps are reported together. Writing always emits all nine keys in
 * option order.
 */
package com.zendeno.location

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import se.ansman.kotshi.InternalKotshiApi
import se.ansman.kotshi.KotshiUtils
import se.ansman.kotshi.NamedJsonAdapter

/** Generated JsonAdapter for [RemoteMailbox]. */
@InternalKotshiApi
class KotshiRemoteMailboxJsonAdapter(moshi: Moshi) :
  NamedJsonAdapter<RemoteMailbox>("KotshiJsonAdapter(" + "RemoteMailbox" + ")") {
  private val geometryAdapter: JsonAdapter<RemoteMailbox.Geometry> =
      moshi.adapter(RemoteMailbox.Geometry::class.java, emptySet(), "geometry")

  private val pickupAdapter: JsonAdapter<RemoteMailbox.Pickup> = moshi.adapter(RemoteMailbox.Pickup::class.java,
      emptySet(), "pickup")

  private val typesAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "types")

  private val propertiesAdapter: JsonAdapter<RemoteMailbox.Properties> =
      moshi.adapter(RemoteMailbox.Properties::class.java, emptySet(), "properties")

  /**
   * Position in this list is the branch number in fromJson, 0 for id through 8 for properties, so
   * both must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "address1", "postalcode", "postalcity",
      "countrycode", "geometry", "pickup", "types", "properties")

  override fun fromJson(reader: JsonReader): RemoteMailbox? {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull<RemoteMailbox>()
    }
    reader.beginObject()
    // A primitive Long cannot be null, so mailboxIdIsSet is the only record of whether id was
    // read; the 0 is just a starting value.
    var mailboxId: Long = 0L
    var mailboxIdIsSet = false
    var street: String? = null
    var postalCode: String? = null
    var city: String? = null
    var countryCode: String? = null
    var geometry: RemoteMailbox.Geometry? = null
    var pickup: RemoteMailbox.Pickup? = null
    var types: List<String>? = null
    var properties: RemoteMailbox.Properties? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is consumed and ignored, leaving mailboxIdIsSet false so it
          // fails the required check like a missing key.
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            // Throws if the value cannot be read as a long.
            mailboxId = reader.nextLong()
            mailboxIdIsSet = true
          }
        }
        1 -> {
          // The four string fields follow the same rule as id: a JSON null is skipped, the local
          // stays null and is reported below.
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            street = reader.nextString()
          }
        }
        2 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            postalCode = reader.nextString()
          }
        }
        3 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            city = reader.nextString()
          }
        }
        4 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            countryCode = reader.nextString()
          }
        }
        5 -> {
          // Whatever the nested adapter returns is stored, null included; a null result is
          // reported by the checks below.
          geometry = geometryAdapter.fromJson(reader)
        }
        6 -> {
          pickup = pickupAdapter.fromJson(reader)
        }
        7 -> {
          types = typesAdapter.fromJson(reader)
        }
        8 -> {
          properties = propertiesAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run after endObject so that every missing field is collected before throwing, passing
    // the property name and, where it differs, the JSON key.
    var _exception: StringBuilder? = null
    if (!mailboxIdIsSet) {
      _exception = KotshiUtils.appendNullableError(_exception, "mailboxId", "id")
    }
    if (street == null) {
      _exception = KotshiUtils.appendNullableError(_exception, "street", "address1")
    }
    if (postalCode == null) {
      _exception = KotshiUtils.appendNullableError(_exception, "postalCode", "postalcode")
    }
    if (city == null) {
      _exception = KotshiUtils.appendNullableError(_exception, "city", "postalcity")
    }
    if (countryCode == null) {
      _exception = KotshiUtils.appendNullableError(_exception, "countryCode", "countrycode")
    }
    if (geometry == null) {
      _exception = KotshiUtils.appendNullableError(_exception, "geometry")
    }
    if (pickup == null) {
      _exception = KotshiUtils.appendNullableError(_exception, "pickup")
    }
    if (types == null) {
      _exception = KotshiUtils.appendNullableError(_exception, "types")
    }
    if (properties == null) {
      _exception = KotshiUtils.appendNullableError(_exception, "properties")
    }
    if (_exception != null) {
      // reader.path locates the failing object within the surrounding document, which helps when
      // many mailboxes are read from one list.
      throw JsonDataException(_exception.append(" (at path ").append(reader.path).append(')').toString())
    }
    // Every nullable local was rejected above if null, so these casts only narrow the types for
    // the constructor.
    val result = RemoteMailbox(
        mailboxId = mailboxId,
        street = street as String,
        postalCode = postalCode as String,
        city = city as String,
        countryCode = countryCode as String,
        geometry = geometry as RemoteMailbox.Geometry,
        pickup = pickup as RemoteMailbox.Pickup,
        types = types as List<String>,
        properties = properties as RemoteMailbox.Properties
    )
    return result
  }

  override fun toJson(writer: JsonWriter, value: RemoteMailbox?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("id")
    // mailboxId is written as a JSON number under the key id, which nextLong in fromJson reads
    // back.
    writer.value(value.mailboxId)
    writer.name("address1")
    writer.value(value.street)
    writer.name("postalcode")
    writer.value(value.postalCode)
    writer.name("postalcity")
    writer.value(value.city)
    writer.name("countrycode")
    writer.value(value.countryCode)
    writer.name("geometry")
    // Nested values are written through the same adapters that fromJson uses to read them.
    geometryAdapter.toJson(writer, value.geometry)
    writer.name("pickup")
    pickupAdapter.toJson(writer, value.pickup)
    writer.name("types")
    typesAdapter.toJson(writer, value.types)
    writer.name("properties")
    propertiesAdapter.toJson(writer, value.properties)
    writer.endObject()
  }
}
