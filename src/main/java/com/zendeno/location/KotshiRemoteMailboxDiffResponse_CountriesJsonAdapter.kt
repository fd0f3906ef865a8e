/*
 * Converts RemoteMailboxDiffResponse.Countries to and from a JSON object keyed by the upper-case
 * codes DK, SE, FI and NO, and each value is read and written by its own Diff adapter. Reading
 * never fails for missing entries: any absent key, or one whose adapter returns null, leaves that
 * property null, and unrecognised keys are skipped. Writing emits all four keys in a fixed order
 * whatever their values.
 */
package com.zendeno.location

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.ansman.kotshi.InternalKotshiApi
import se.ansman.kotshi.NamedJsonAdapter

/** Generated JsonAdapter for [RemoteMailboxDiffResponse.Countries]. */
@InternalKotshiApi
class KotshiRemoteMailboxDiffResponse_CountriesJsonAdapter(moshi: Moshi) :
  NamedJsonAdapter<RemoteMailboxDiffResponse.Countries>("KotshiJsonAdapter(" + "RemoteMailboxDiffResponse.Countries" + ")") {
  /**
   * The lowercase "dk" is only the field name handed to Moshi, while the JSON key actually matched
   * is the uppercase "DK" entry in options.
   */
  private val dkAdapter: JsonAdapter<RemoteMailboxDiffResponse.Diff> =
      moshi.adapter(RemoteMailboxDiffResponse.Diff::class.java, emptySet(), "dk")

  private val seAdapter: JsonAdapter<RemoteMailboxDiffResponse.Diff> =
      moshi.adapter(RemoteMailboxDiffResponse.Diff::class.java, emptySet(), "se")

  private val fiAdapter: JsonAdapter<RemoteMailboxDiffResponse.Diff> =
      moshi.adapter(RemoteMailboxDiffResponse.Diff::class.java, emptySet(), "fi")

  private val noAdapter: JsonAdapter<RemoteMailboxDiffResponse.Diff> =
      moshi.adapter(RemoteMailboxDiffResponse.Diff::class.java, emptySet(), "no")

  /**
   * Index order here is the branch number used in fromJson: 0 is DK, 1 SE, 2 FI, 3 NO, so
   * reordering one list requires reordering the other.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("DK", "SE", "FI", "NO")

  override fun fromJson(reader: JsonReader): RemoteMailboxDiffResponse.Countries? {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull<RemoteMailboxDiffResponse.Countries>()
    }
    reader.beginObject()
    var dk: RemoteMailboxDiffResponse.Diff? = null
    var se: RemoteMailboxDiffResponse.Diff? = null
    var fi: RemoteMailboxDiffResponse.Diff? = null
    var no: RemoteMailboxDiffResponse.Diff? = null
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
    // There is no required check or mask here, so the four values, null or not, go straight to the
    // constructor in positional order dk, se, fi, no.
    return RemoteMailboxDiffResponse.Countries(
        dk,
        se,
        fi,
        no,
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteMailboxDiffResponse.Countries?) {
    if (value == null) {
      writer.nullValue()
      return
    }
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
