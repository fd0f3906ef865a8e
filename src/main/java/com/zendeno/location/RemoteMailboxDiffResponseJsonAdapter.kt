/*
 * Turns a mailbox diff response, a required "countries" object plus a "mailboxes" list, into a
 * RemoteMailboxDiffResponse and back. Both values come from Moshi adapters built once in the
 * constructor. While reading, a bit mask records whether a non-null mailboxes list arrived. If it
 * did, the primary constructor runs directly; if not, the Kotlin synthetic default-argument
 * constructor is called through reflection so the class's own default for mailboxes applies. A
 * missing countries object instead throws a JsonDataException carrying the reader path.
 */
package com.zendeno.location

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import hb0.a_2
import hb0.b_2
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class RemoteMailboxDiffResponseJsonAdapter(moshi: Moshi) : b_2<RemoteMailboxDiffResponse>("KotshiJsonAdapter(RemoteMailboxDiffResponse)") {
  private val countriesAdapter: JsonAdapter<RemoteMailboxDiffResponse.Countries> = moshi.adapter(RemoteMailboxDiffResponse.Countries::class.java, emptySet(), "countries")

  private val mailboxesAdapter: JsonAdapter<List<RemoteMailbox>> = moshi.adapter(Types.newParameterizedType(List::class.java, RemoteMailbox::class.java), emptySet(), "mailboxes")

  private val options: JsonReader.Options = JsonReader.Options.of("countries", "mailboxes")

  @Volatile
  private var constructorCache: Constructor<RemoteMailboxDiffResponse>? = null

  override fun fromJson(reader: JsonReader): RemoteMailboxDiffResponse? {
    if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<RemoteMailboxDiffResponse>()

    var countriesValue: RemoteMailboxDiffResponse.Countries? = null
    var mailboxesValue: List<RemoteMailbox>? = null
    // Starts at -1, all bits set, meaning every parameter takes its default. Bit 1 (value 2)
    // stands for mailboxes, the second constructor parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
          0 -> countriesValue = countriesAdapter.fromJson(reader)
          1 -> {
              mailboxesValue = mailboxesAdapter.fromJson(reader)
              // A JSON null, or a null returned by the adapter, leaves bit 1 set. The default is
              // then used just as if the key were absent.
              if (mailboxesValue == null) {
                 mailboxesValue = null
              } else {
                  // a non-null value clears the default bit of mailboxes
                  mask0 = 1.shl(1).inv().and(mask0)
              }
          }
          -1 -> {
              // unknown name, skip it
              reader.skipName()
              reader.skipValue()
          }
      }
    }
    reader.endObject()
    var errorBuilder: StringBuilder? = null
    if (countriesValue == null) {
      errorBuilder = a_2.b(errorBuilder, "countries")
    }
    if (errorBuilder != null) {
      errorBuilder.append(" (at path ").append(reader.path).append(')')
      throw JsonDataException(errorBuilder.toString())
    }
    // Worked value: clearing bit 1 from -1 gives ~2, which is 0xfffffffd. This branch is therefore
    // taken only when a non-null mailboxes list was read, and both !! are then guaranteed to hold.
    if (mask0 == 0xfffffffd.toInt()) {
      return RemoteMailboxDiffResponse(
          countries = countriesValue!!,
          mailboxes = mailboxesValue!!
      )
    } else {
      // mailboxes missing: let the synthetic constructor apply its default value
      var localConstructor = constructorCache
      if (localConstructor == null) {
        // The synthetic constructor takes the real parameters followed by an Int mask and a
        // DefaultConstructorMarker. That matches this lookup's four parameter types.
        localConstructor = RemoteMailboxDiffResponse::class.java.getDeclaredConstructor(RemoteMailboxDiffResponse.Countries::class.java, List::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
          constructorCache = it
        }
      }
      // For a parameter whose mask bit is set, the synthetic constructor computes the default
      // instead of using the passed argument. A null mailboxesValue here is therefore replaced.
      return localConstructor.newInstance(
          /* countriesValue =  */ countriesValue,
          /* mailboxesValue =  */ mailboxesValue,
          /* mask0 =  */ mask0,
          /* DefaultConstructorMarker =  */ null
      )
    }
  }

  /**
   * Both keys are always written. The mailboxes list written is whatever the object holds,
   * including a default applied on read.
   */
  fun writeRemoteMailboxDiffResponse(writer: JsonWriter, value_: RemoteMailboxDiffResponse?) {
    if (value_ == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("countries")
    countriesAdapter.toJson(writer, value_.countries)
    writer.name("mailboxes")
    mailboxesAdapter.toJson(writer, value_.mailboxes)
    writer.endObject()
  }

  override fun toJson(writer: JsonWriter, value: RemoteMailboxDiffResponse?) = writeRemoteMailboxDiffResponse(writer, value)
}
