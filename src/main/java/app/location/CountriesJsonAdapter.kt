/*
 * Converts a Countries value to and from a JSON object whose DK, SE, FI and NO keys each hold a
 * ListDiff, which is passed to a ListDiff adapter taken from the shared Moshi instance. When
 * reading, keys may arrive in any order: each fills its own local, and Countries is built only
 * after the closing brace. When writing, all four keys are always emitted, in a fixed order.
 */
package app.location

import com.zendeno.location.Countries
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.ansman.kotshi.NamedJsonAdapter

internal class CountriesJsonAdapter(moshi: Moshi) : NamedJsonAdapter<Countries>("KotshiJsonAdapter(Countries)") {
  private val dkAdapter: JsonAdapter<ListDiff?> = moshi.adapter(ListDiff::class.java, kotlin.collections.emptySet(), "dk")
  private val seAdapter: JsonAdapter<ListDiff?> = moshi.adapter(ListDiff::class.java, kotlin.collections.emptySet(), "se")
  private val fiAdapter: JsonAdapter<ListDiff?> = moshi.adapter(ListDiff::class.java, kotlin.collections.emptySet(), "fi")
  private val noAdapter: JsonAdapter<ListDiff?> = moshi.adapter(ListDiff::class.java, kotlin.collections.emptySet(), "no")
  /**
   * The indices returned by selectName follow this order (0 is DK, 3 is NO), so reordering these
   * names means reordering the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("DK", "SE", "FI", "NO")

  override fun fromJson(reader: JsonReader): Countries? {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull()
    }
    var dk: ListDiff? = null
    var se: ListDiff? = null
    var fi: ListDiff? = null
    var no: ListDiff? = null
    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> dk = dkAdapter.fromJson(reader)
        1 -> se = seAdapter.fromJson(reader)
        2 -> fi = fiAdapter.fromJson(reader)
        3 -> no = noAdapter.fromJson(reader)
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields in the input do
          // not make parsing fail.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that is absent or null leaves its local null, so input holding only DK yields a
    // Countries with se, fi and no set to null.
    return Countries(dk = dk, se = se, fi = fi, no = no)
  }

  override fun toJson(writer: JsonWriter, value_: Countries?) {
    // A null Countries is written as JSON null rather than as an empty object.
    val value = value_ ?: run {
      writer.nullValue()
      return
    }
    with(writer) {
      beginObject()
      name("DK")
      dkAdapter.toJson(writer, value.dk)
      name("SE")
      seAdapter.toJson(writer, value.se)
      name("FI")
      fiAdapter.toJson(writer, value.fi)
      name("NO")
      noAdapter.toJson(writer, value.no)
      endObject()
    }
  }
}
