/*
 * Converts RemoteMailboxDiffResponse.Diff to and from a JSON object with the capitalised keys
 * Added, Changed and Removed, each a list of strings handled by a list adapter built in the
 * constructor. All three lists are optional on read. A bit mask records which lists arrived
 * non-null, and when any is missing the cached defaults constructor is called so that Kotlin fills
 * in their defaults. Unknown keys are skipped, and writing always emits all three keys.
 */
package com.zendeno.location

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlin.jvm.internal.DefaultConstructorMarker
import se.ansman.kotshi.InternalKotshiApi
import se.ansman.kotshi.NamedJsonAdapter
import java.lang.reflect.Constructor

/** Generated JsonAdapter for [RemoteMailboxDiffResponse.Diff]. */
@InternalKotshiApi
class KotshiRemoteMailboxDiffResponse_DiffJsonAdapter(moshi: Moshi) :
  NamedJsonAdapter<RemoteMailboxDiffResponse.Diff>("KotshiJsonAdapter(" + "RemoteMailboxDiffResponse.Diff" + ")") {
  @Volatile
  private var defaultConstructor: Constructor<RemoteMailboxDiffResponse.Diff>? = null

  private val addedAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "added")

  private val changedAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "changed")

  private val removedAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "removed")

  private val options: JsonReader.Options = JsonReader.Options.of("Added", "Changed", "Removed")

  override fun fromJson(reader: JsonReader): RemoteMailboxDiffResponse.Diff? {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull<RemoteMailboxDiffResponse.Diff>()
    }
    reader.beginObject()
    var added: List<String>? = null
    var changed: List<String>? = null
    var removed: List<String>? = null
    // Bits 0, 1 and 2 stand for added, changed and removed; a set bit means that value was not
    // supplied.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          added = addedAdapter.fromJson(reader)
          if (added != null) {
            // A JSON null for a list keeps its bit set, so it is handled exactly like a missing
            // key.
            mask0 = mask0 and 0xfffffffe.toInt()
          }
        }
        1 -> {
          changed = changedAdapter.fromJson(reader)
          if (changed != null) {
            mask0 = mask0 and 0xfffffffd.toInt()
          }
        }
        2 -> {
          removed = removedAdapter.fromJson(reader)
          if (removed != null) {
            mask0 = mask0 and 0xfffffffb.toInt()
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
    var result: RemoteMailboxDiffResponse.Diff
    // 0xfffffff8 is -1 with the low three bits cleared, reached only when all three lists were
    // read; example: only Added present gives 0xfffffffe, so the defaults constructor supplies
    // changed and removed.
    if (mask0 == 0xfffffff8.toInt()) {
      result = RemoteMailboxDiffResponse.Diff(
          added = added as List<String>,
          changed = changed as List<String>,
          removed = removed as List<String>
      )
    } else {
      var localConstructor: Constructor<RemoteMailboxDiffResponse.Diff>? = defaultConstructor
      if (localConstructor == null) {
        // Looked up once and stored in the volatile field; the three List parameters are followed
        // by the int mask and a DefaultConstructorMarker, which is passed as null.
        localConstructor = RemoteMailboxDiffResponse.Diff::class.java.getDeclaredConstructor(List::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java)
        defaultConstructor = localConstructor
      }
      result = localConstructor.newInstance(
          added,
          changed,
          removed,
          mask0,
          null
      )
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: RemoteMailboxDiffResponse.Diff?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("Added")
    addedAdapter.toJson(writer, value.added)
    writer.name("Changed")
    changedAdapter.toJson(writer, value.changed)
    writer.name("Removed")
    removedAdapter.toJson(writer, value.removed)
    writer.endObject()
  }
}
