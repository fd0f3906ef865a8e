/*
 * Converts RemoteMailboxDiffResponse to and from a JSON object with the keys "countries" and
 * "mailboxes", passing each value to a nested Moshi adapter that is obtained once in the
 * constructor. Reading requires countries and throws JsonDataException when it is absent or null.
 * Mailboxes is optional, and a bit mask records whether it arrived. That mask decides between the
 * plain constructor and Kotlin's defaults constructor, which is looked up by reflection on first
 * need and then cached. Writing always emits both keys.
 */
package com.zendeno.location

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlin.jvm.internal.DefaultConstructorMarker
import se.ansman.kotshi.InternalKotshiApi
import se.ansman.kotshi.KotshiUtils
import se.ansman.kotshi.NamedJsonAdapter
import java.lang.reflect.Constructor

/** Generated JsonAdapter for [RemoteMailboxDiffResponse]. */
@InternalKotshiApi
class KotshiRemoteMailboxDiffResponseJsonAdapter(moshi: Moshi) :
  NamedJsonAdapter<RemoteMailboxDiffResponse>("KotshiJsonAdapter(" + "RemoteMailboxDiffResponse" + ")") {
  /**
   * Cached defaults constructor; volatile so a reference stored by one thread is visible to
   * others, and a race only means the reflective lookup runs more than once.
   */
  @Volatile
  private var defaultConstructor: Constructor<RemoteMailboxDiffResponse>? = null

  private val countriesAdapter: JsonAdapter<RemoteMailboxDiffResponse.Countries> =
      moshi.adapter(RemoteMailboxDiffResponse.Countries::class.java, emptySet(), "countries")

  private val mailboxesAdapter: JsonAdapter<List<RemoteMailbox>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteMailbox::class.java), emptySet(), "mailboxes")

  private val options: JsonReader.Options = JsonReader.Options.of("countries", "mailboxes")

  override fun fromJson(reader: JsonReader): RemoteMailboxDiffResponse? {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull<RemoteMailboxDiffResponse>()
    }
    reader.beginObject()
    var countries: RemoteMailboxDiffResponse.Countries? = null
    var mailboxes: List<RemoteMailbox>? = null
    // Bit 1 set means mailboxes was not supplied; starting from -1 every bit is set, so the
    // defaults constructor applies the default for any parameter whose bit stays on.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          countries = countriesAdapter.fromJson(reader)
        }
        1 -> {
          mailboxes = mailboxesAdapter.fromJson(reader)
          if (mailboxes != null) {
            // Clears only bit 1; a JSON null leaves the bit set, so an explicit null is treated
            // like an absent key.
            mask0 = mask0 and 0xfffffffd.toInt()
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    var errorBuilder: StringBuilder? = null
    if (countries == null) {
      errorBuilder = KotshiUtils.appendNullableError(errorBuilder, "countries")
    }
    if (errorBuilder != null) {
      throw JsonDataException(errorBuilder.append(" (at path ").append(reader.path).append(')').toString())
    }
    var result: RemoteMailboxDiffResponse
    // Example: with mailboxes present, mask0 is -1 and 0xfffffffd, which equals 0xfffffffd, so the
    // primary constructor runs; without mailboxes mask0 stays -1 and the else branch runs.
    if (mask0 == 0xfffffffd.toInt()) {
      result = RemoteMailboxDiffResponse(
          countries = countries as RemoteMailboxDiffResponse.Countries,
          mailboxes = mailboxes as List<RemoteMailbox>
      )
    } else {
      var localConstructor: Constructor<RemoteMailboxDiffResponse>? = defaultConstructor
      if (localConstructor == null) {
        // Signature of Kotlin's synthetic defaults constructor: the declared parameters, then the
        // int mask, then a DefaultConstructorMarker that is passed as null below.
        localConstructor = RemoteMailboxDiffResponse::class.java.getDeclaredConstructor(RemoteMailboxDiffResponse.Countries::class.java, List::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java)
        defaultConstructor = localConstructor
      }
      result = localConstructor.newInstance(
          countries,
          mailboxes,
          mask0,
          null
      )
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: RemoteMailboxDiffResponse?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("countries")
    countriesAdapter.toJson(writer, value.countries)
    writer.name("mailboxes")
    mailboxesAdapter.toJson(writer, value.mailboxes)
    writer.endObject()
  }
}
