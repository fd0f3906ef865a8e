/*
 * Reads and writes a JSON object that holds up to four per-country Diff entries, keyed "DK", "SE",
 * "FI" and "NO". Each entry's value goes to a Diff adapter that Moshi supplies once, in the
 * constructor. Reading matches names through a prebuilt options table, so the keys may arrive in
 * any order, and unknown keys are skipped. Writing puts the four names in a fixed order, and
 * toJson just forwards to writeCountries.
 */
package com.zendeno.location

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import hb0.b_2

class CountriesJsonAdapter(moshi: Moshi) : b_2<RemoteMailboxDiffResponse.Countries>("KotshiJsonAdapter(RemoteMailboxDiffResponse.Countries)") {
  private val dkAdapter: JsonAdapter<RemoteMailboxDiffResponse.Diff> = moshi.adapter(RemoteMailboxDiffResponse.Diff::class.java, emptySet(), "dk")

  private val seAdapter: JsonAdapter<RemoteMailboxDiffResponse.Diff> = moshi.adapter(RemoteMailboxDiffResponse.Diff::class.java, emptySet(), "se")

  private val fiAdapter: JsonAdapter<RemoteMailboxDiffResponse.Diff> = moshi.adapter(RemoteMailboxDiffResponse.Diff::class.java, emptySet(), "fi")

  private val noAdapter: JsonAdapter<RemoteMailboxDiffResponse.Diff> = moshi.adapter(RemoteMailboxDiffResponse.Diff::class.java, emptySet(), "no")

  /**
   * The index order here must match the when branches in fromJson: 0 is DK, 1 SE, 2 FI and 3 NO.
   * Changing one without the other would assign a Diff to the wrong country.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("DK", "SE", "FI", "NO")

  override fun fromJson(reader: JsonReader): RemoteMailboxDiffResponse.Countries? {
    if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<RemoteMailboxDiffResponse.Countries>()

    // Each value stays null when its key is absent. A repeated key overwrites the earlier value,
    // so the last occurrence wins.
    var dkValue: RemoteMailboxDiffResponse.Diff? = null
    var seValue: RemoteMailboxDiffResponse.Diff? = null
    var fiValue: RemoteMailboxDiffResponse.Diff? = null
    var noValue: RemoteMailboxDiffResponse.Diff? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matched index or -1. On -1 the name is left unconsumed, which is
      // why the fallback branch skips the name first and then its value.
      when (reader.selectName(options)) {
          0 -> dkValue = dkAdapter.fromJson(reader)
          1 -> seValue = seAdapter.fromJson(reader)
          2 -> fiValue = fiAdapter.fromJson(reader)
          3 -> noValue = noAdapter.fromJson(reader)
          -1 -> {
              // unknown name, skip it
              reader.skipName()
              reader.skipValue()
          }
      }
    }
    reader.endObject()
    return RemoteMailboxDiffResponse.Countries(
        dk = dkValue,
        se = seValue,
        fi = fiValue,
        no = noValue
    )
  }

  /**
   * A null Countries becomes JSON null. Otherwise all four names are written even when a country's
   * Diff is null, and the Diff adapter and the writer decide how that null appears.
   */
  fun writeCountries(writer: JsonWriter, value_: RemoteMailboxDiffResponse.Countries?) {
    if (value_ == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("DK")
    dkAdapter.toJson(writer, value_.dk)
    writer.name("SE")
    seAdapter.toJson(writer, value_.se)
    writer.name("FI")
    fiAdapter.toJson(writer, value_.fi)
    writer.name("NO")
    noAdapter.toJson(writer, value_.no)
    writer.endObject()
  }

  override fun toJson(writer: JsonWriter, value: RemoteMailboxDiffResponse.Countries?) = writeCountries(writer, value)
}
