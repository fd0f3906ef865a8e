/*
 * Reads and writes Diff, an object holding the three string lists added, changed and removed.
 * While reading, a bitmask records which lists were present and non-null. When all three were,
 * Diff is built directly. Otherwise the Kotlin default-argument constructor is called by
 * reflection with the mask, so missing lists get their declared defaults; that constructor is
 * looked up once and cached in a volatile field shared by later reads.
 */
package com.zendeno.location

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import se.ansman.kotshi.InternalKotshiApi
import se.ansman.kotshi.NamedJsonAdapter

@InternalKotshiApi
public class KotshiDiffJsonAdapter(moshi: Moshi) : NamedJsonAdapter<Diff>("KotshiJsonAdapter(Diff)") {
    private val addedAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "added")

    private val changedAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "changed")

    private val removedAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "removed")

    /**
     * Indices 0, 1 and 2 from selectName pick added, changed and removed, and each index clears
     * its own bit in the mask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("added", "changed", "removed")

    @Volatile
    private var constructorRef: Constructor<Diff>? = null

    override fun fromJson(reader: JsonReader): Diff? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<Diff>()

        var added: List<String>? = null

        var changed: List<String>? = null

        var removed: List<String>? = null

        // Each bit that is still set marks a property that was absent or null, so its default is used
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val value_ = addedAdapter.fromJson(reader)
                    if (value_ == null) {
                        // An explicit JSON null resets the list but leaves its bit set, so it is
                        // treated like an absent key and the default applies.
                        added = null
                    } else {
                        added = value_
                        // Clears only bit 0. Starting from -1, with all bits set, reading just
                        // added leaves 0xfffffffe.
                        mask0 = mask0 and 0xfffffffe.toInt()
                    }
                }
                1 -> {
                    val value_ = changedAdapter.fromJson(reader)
                    if (value_ == null) {
                        changed = null
                    } else {
                        changed = value_
                        mask0 = mask0 and 0xfffffffd.toInt()
                    }
                }
                2 -> {
                    val value_ = removedAdapter.fromJson(reader)
                    if (value_ == null) {
                        removed = null
                    } else {
                        removed = value_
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
        // All three low bits cleared means every list was read non-null, so the assertions below
        // cannot fail. Any other value, such as 0xfffffffa when only added and removed were read,
        // takes the reflective path.
        if (mask0 == 0xfffffff8.toInt()) {
            return Diff(added = added!!, changed = changed!!, removed = removed!!)
        } else {
            // Two threads racing here may both look up the constructor, but each stores an
            // equivalent one, so the race only costs a repeated lookup.
            val localConstructor = this.constructorRef
            @Suppress("NAME_SHADOWING")
            val constructorRef = localConstructor ?: Diff::class.java.getDeclaredConstructor(List::class.java,
                    List::class.java, List::class.java, Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java).also {
                this.constructorRef = it
            }
            // The arguments are the three lists, then the mask, then a null for the marker
            // parameter. A list left null always has its bit still set, so the constructor
            // replaces it with its default.
            return constructorRef.newInstance(added, changed, removed, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Diff?) {
        if (value == null) {
            writer.nullValue()
            return
        }

        writer.beginObject()
        writer.name("added")
        addedAdapter.toJson(writer, value.added)
        writer.name("changed")
        changedAdapter.toJson(writer, value.changed)
        writer.name("removed")
        removedAdapter.toJson(writer, value.removed)
        writer.endObject()
    }
}
