/*
 * Converts a ListDiff to and from a JSON object holding the added, changed and removed string
 * arrays. While reading, a bit mask records which of the three keys carried a non-null value. If
 * all three did, the primary constructor is called directly. Otherwise Kotlin's synthetic defaults
 * constructor is called through reflection, so each missing or null list takes the class default.
 * Writing always emits all three keys.
 */
package app.location

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import se.ansman.kotshi.NamedJsonAdapter

internal class DiffJsonAdapter(moshi: Moshi) : NamedJsonAdapter<ListDiff>("KotshiJsonAdapter(Diff)") {
  private val addedAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java), kotlin.collections.emptySet(), "added")
  private val changedAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java), kotlin.collections.emptySet(), "changed")
  private val removedAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java), kotlin.collections.emptySet(), "removed")
  private val options: JsonReader.Options = JsonReader.Options.of("added", "changed", "removed")

  @Volatile
  private var constructorCache: Constructor<ListDiff>? = null

  override fun fromJson(reader: JsonReader): ListDiff? {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull()
    }
    var added: List<String>? = null
    var changed: List<String>? = null
    var removed: List<String>? = null
    // A set bit marks a property that was not read and takes its default value.
    var mask = -1
    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          added = addedAdapter.fromJson(reader)
          if (added == null) {
            added = null
          } else {
            // Clearing bit 0 marks added as read; a JSON null leaves the bit set, so the default
            // is used instead.
            mask = mask and 1.inv()
          }
        }
        1 -> {
          changed = changedAdapter.fromJson(reader)
          if (changed == null) {
            changed = null
          } else {
            mask = mask and 2.inv()
          }
        }
        2 -> {
          removed = removedAdapter.fromJson(reader)
          if (removed == null) {
            removed = null
          } else {
            mask = mask and 4.inv()
          }
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Clearing bits 0, 1 and 2 of -1 gives -8, meaning all three lists were read, so no defaults
    // are needed and none of the casts can meet null.
    if(mask == -8) {
      @Suppress("UNCHECKED_CAST")
      return ListDiff(added = added as kotlin.collections.List<kotlin.String>, changed = changed as kotlin.collections.List<kotlin.String>, removed = removed as kotlin.collections.List<kotlin.String>)
    }

    // The reflective constructor lookup is done once and cached; the volatile field is copied into
    // a local so the null check and the later use see the same value.
    var localConstructor = constructorCache
    if (localConstructor == null) {
      localConstructor = ListDiff::class.java.getDeclaredConstructor(List::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
        constructorCache = it
      }
    }

    // For example, input with only added gives mask -2, so the constructor keeps added and
    // substitutes empty lists for changed and removed; the trailing null fills the marker
    // parameter.
    return localConstructor.newInstance(added, changed, removed, mask, null)
  }

  override fun toJson(writer: JsonWriter, value_: ListDiff?) {
    val value = value_ ?: run {
      writer.nullValue()
      return
    }
    with(writer) {
      beginObject()
      name("added")
      addedAdapter.toJson(writer, value.added)
      name("changed")
      changedAdapter.toJson(writer, value.changed)
      name("removed")
      removedAdapter.toJson(writer, value.removed)
      endObject()
    }
  }
}
