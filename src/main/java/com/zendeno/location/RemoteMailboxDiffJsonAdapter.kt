/*
 * Converts a diff response entry that holds three string lists under the capitalised JSON keys
 * "Added", "Changed" and "Removed". Each list goes through its own Moshi adapter, and mask0 clears
 * bits 1, 2 and 4 for the lists that came back non-null. If all three did, the plain constructor
 * runs. Otherwise the cached synthetic defaults constructor receives the mask, so each property
 * whose bit is still set takes its Kotlin default. toJson always writes all three keys.
 */
package com.zendeno.location

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import hb0.b_2
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class RemoteMailboxDiffJsonAdapter(moshi: Moshi) : b_2<RemoteMailboxDiffResponse.Diff>("KotshiJsonAdapter(RemoteMailboxDiffResponse.Diff)") {

    @Volatile
    private var constructor: Constructor<RemoteMailboxDiffResponse.Diff>? = null

    private val addedAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), setOf<Annotation>(), "added")

    private val changedAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), setOf<Annotation>(), "changed")

    private val removedAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), setOf<Annotation>(), "removed")

    /**
     * The JSON keys differ in case from the property names, and indices 0, 1 and 2 in fromJson
     * follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Added", "Changed", "Removed")

    override fun fromJson(reader: JsonReader): RemoteMailboxDiffResponse.Diff? {
        // One bit per property, cleared once a non-null value has been read
        var mask0 = -1
        var array_fieldAdded: List<String>? = null
        var array_fieldChanged: List<String>? = null
        var array_fieldRemoved: List<String>? = null

        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    array_fieldAdded = addedAdapter.fromJson(reader)
                    // A null from the adapter leaves the bit set, so it is handled like a missing
                    // key.
                    if (array_fieldAdded != null) mask0 = mask0 and 1.inv()
                }
                1 -> {
                    array_fieldChanged = changedAdapter.fromJson(reader)
                    if (array_fieldChanged != null) mask0 = mask0 and 2.inv()
                }
                2 -> {
                    array_fieldRemoved = removedAdapter.fromJson(reader)
                    if (array_fieldRemoved != null) mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For {"Added":["a"],"Removed":[]}, mask0 ends as -1 and ~1 and ~4 = -6, not 7.inv() = -8,
        // so the reflective path runs and changed gets its default.
        if (mask0 == 7.inv()) {
            return RemoteMailboxDiffResponse.Diff(
                added = array_fieldAdded!!,
                changed = array_fieldChanged!!,
                removed = array_fieldRemoved!!
            )
        }
        // Some properties are missing: go through the synthetic constructor so they take their defaults
        val localConstructor = constructor
            ?: RemoteMailboxDiffResponse.Diff::class.java.getDeclaredConstructor(
                MutableList::class.java,
                MutableList::class.java,
                MutableList::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also { constructor = it }

        // The arguments mirror the Kotlin defaults constructor: the three lists, then the int
        // mask, then a null marker.
        return localConstructor.newInstance(
            array_fieldAdded,
            array_fieldChanged,
            array_fieldRemoved,
            mask0,
            null
        )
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
