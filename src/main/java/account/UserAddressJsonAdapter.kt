/*
 * Converts UserAddress values to and from JSON objects that hold six string properties, using
 * Moshi's JsonReader and JsonWriter. fromJson looks up each name's position in the options table,
 * skips nulls and unknown names, and clears one bit of a mask for each property it reads. If all
 * six were read, it calls the primary constructor. Otherwise it looks up the synthetic
 * default-argument constructor by reflection, caches it in a volatile field shared across calls,
 * and passes it the mask. toJson delegates to writeUserAddress, which writes either a JSON null or
 * all six properties in a fixed order.
 */
@file:OptIn(se.ansman.kotshi.InternalKotshiApi::class)

package account

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import se.ansman.kotshi.NamedJsonAdapter
import com.zendeno.common.preferences.encrypted.UserAddress

public class UserAddressJsonAdapter : NamedJsonAdapter<UserAddress>("KotshiJsonAdapter(UserAddress)") {
  /**
   * Volatile makes a constructor found on one thread visible to others; threads that race here
   * each look up the same constructor.
   */
  @Volatile
  private var defaultConstructor: Constructor<UserAddress>? = null

  /**
   * The position of each name in this list is what selectName returns, so the order must match the
   * branches 0 to 5 below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("country", "number", "unit", "city", "postalCode", "street")

  public override fun fromJson(reader: JsonReader): UserAddress? {
    if (reader.peek() === JsonReader.Token.NULL) {
        return reader.nextNull()
    }

    reader.beginObject()
    // Each cleared bit marks a property that was read from the JSON
    var mask = -1
    var country__ : String? = null
    var number__ : String? = null
    var unit__ : String? = null
    var city__ : String? = null
    var postalCode__ : String? = null
    var street__ : String? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null is skipped without clearing the bit, so the constructor default is used just
        // as if the name were absent.
        0 -> if (reader.peek() === JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          country__ = reader.nextString()
          mask = mask and 0x1.inv()
        }
        1 -> if (reader.peek() === JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          number__ = reader.nextString()
          mask = mask and 0x2.inv()
        }
        2 -> if (reader.peek() === JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          unit__ = reader.nextString()
          mask = mask and 0x4.inv()
        }
        3 -> if (reader.peek() === JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          city__ = reader.nextString()
          mask = mask and 0x8.inv()
        }
        4 -> if (reader.peek() === JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          postalCode__ = reader.nextString()
          mask = mask and 0x10.inv()
        }
        5 -> if (reader.peek() === JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          street__ = reader.nextString()
          mask = mask and 0x20.inv()
        }
        -1 -> {
          // A name not in options returns -1; both the name and its value are skipped, so extra
          // properties are ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Starting from -1 (all ones), clearing the six low bits gives -1 and not 0x3F, which is -64,
    // so equality means every property was read and each !! sees a value.
    if (mask == -64) {
      return UserAddress(country__!!, number__!!, unit__!!, city__!!, postalCode__!!, street__!!)
    }
    // Some properties are missing, so the synthetic constructor fills in their default values
    val constructor = defaultConstructor ?: UserAddress::class.java.getDeclaredConstructor(
      String::class.java,
      String::class.java,
      String::class.java,
      String::class.java,
      String::class.java,
      String::class.java,
      Int::class.javaPrimitiveType,
      DefaultConstructorMarker::class.java,
    ).also { defaultConstructor = it }
    // The mask has a bit set for each parameter the constructor should replace with its default,
    // and null fills the DefaultConstructorMarker slot; for example, if only unit is missing the
    // mask is -64 or 0x4, which is -60.
    return constructor.newInstance(country__, number__, unit__, city__, postalCode__, street__, mask, null)
  }

  /**
   * Null is written as a JSON null rather than as an empty object.
   */
  private fun writeUserAddress(writer: JsonWriter, value_: UserAddress?) {
    if (value_ == null) {
      writer.nullValue()
      return
    }

    writer.beginObject()
    writer.name("country")
    writer.value(value_.country)
    writer.name("number")
    writer.value(value_.number)
    writer.name("unit")
    writer.value(value_.unit)
    writer.name("city")
    writer.value(value_.city)
    writer.name("postalCode")
    writer.value(value_.postalCode)
    writer.name("street")
    writer.value(value_.street)
    writer.endObject()
  }

  public override fun toJson(writer: JsonWriter, value: UserAddress?): Unit = writeUserAddress(writer, value)
}
