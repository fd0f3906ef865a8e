/*
 * Reads and writes a Countries value as a JSON object whose keys DK, SE, FI and NO each hold a
 * Diff, and hands each value to a Diff adapter obtained from Moshi. Reading fills four local
 * variables as the keys arrive, in any order, and builds Countries once the object closes. Writing
 * emits all four keys in a fixed order.
 */
package com.zendeno.location

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.ansman.kotshi.InternalKotshiApi
import se.ansman.kotshi.NamedJsonAdapter

@InternalKotshiApi
public class KotshiCountriesJsonAdapter(moshi: Moshi) : NamedJsonAdapter<Countries>("KotshiJsonAdapter(Countries)") {
    /**
     * The last argument gives Moshi a field name for its error reporting. The adapter itself is
     * whatever Moshi resolves for Diff.
     */
    private val dkAdapter: JsonAdapter<Diff?> = moshi.adapter(Diff::class.java, emptySet(), "dk")

    private val seAdapter: JsonAdapter<Diff?> = moshi.adapter(Diff::class.java, emptySet(), "se")

    private val fiAdapter: JsonAdapter<Diff?> = moshi.adapter(Diff::class.java, emptySet(), "fi")

    private val noAdapter: JsonAdapter<Diff?> = moshi.adapter(Diff::class.java, emptySet(), "no")

    /**
     * selectName returns the position of a matched key in this list (DK → 0 through NO → 3), or -1
     * for no match. Matching is exact, so a lowercase "dk" key gets -1 and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DK", "SE", "FI", "NO")

    public override fun fromJson(reader: JsonReader): Countries? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<Countries>()

        // A key missing from the JSON leaves its variable null. A repeated key overwrites the
        // earlier value, so the last occurrence wins.
        var dk: Diff? = null

        var se: Diff? = null

        var fi: Diff? = null

        var no: Diff? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    dk = dkAdapter.fromJson(reader)
                }
                1 -> {
                    se = seAdapter.fromJson(reader)
                }
                2 -> {
                    fi = fiAdapter.fromJson(reader)
                }
                3 -> {
                    no = noAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Countries(dk = dk, se = se, fi = fi, no = no)
    }

    public override fun toJson(writer: JsonWriter, value: Countries?) {
        if (value == null) {
            writer.nullValue()
            return
        }

        // Every key is written even when its Diff is null. What then appears depends on the Diff
        // adapter and on how the writer handles nulls.
        writer.beginObject()
        writer.name("DK")
        dkAdapter.toJson(writer, value.dk)
        writer.name("SE")
        seAdapter.toJson(writer, value.se)
        writer.name("FI")
        fiAdapter.toJson(writer, value.fi)
        writer.name("NO")
        noAdapter.toJson(writer, value.no)
        writer.endObject()
    }
}
