/*
 * Converts PersistedOpeningHour.OpeningHour to and from a JSON object with "days" and "times"
 * arrays, each decoded by a List adapter obtained from Moshi when this adapter is built. Both keys
 * are required, and after the whole object is read every missing or null one is added to a single
 * error message, so {"days":[]} fails naming only times while {} names both. Unknown keys are
 * skipped, and toJson always writes days before times.
 */
package com.zendeno.location

@se.ansman.kotshi.InternalKotshiApi()
class KotshiPersistedOpeningHour_OpeningHourJsonAdapter(moshi: com.squareup.moshi.Moshi) : se.ansman.kotshi.NamedJsonAdapter<PersistedOpeningHour.OpeningHour>("KotshiJsonAdapter(PersistedOpeningHour.OpeningHour)") {
    private val daysAdapter = moshi.adapter<List<org.threeten.bp.DayOfWeek>>(com.squareup.moshi.Types.newParameterizedType(List::class.java, org.threeten.bp.DayOfWeek::class.java), kotlin.collections.emptySet(), "days")

    private val timesAdapter = moshi.adapter<List<PersistedOpeningHour.OpeningHour.Interval>>(com.squareup.moshi.Types.newParameterizedType(List::class.java, PersistedOpeningHour.OpeningHour.Interval::class.java), kotlin.collections.emptySet(), "times")

    /**
     * Index 0 from selectName means "days" and 1 means "times", matching the branches below, so
     * reordering these names requires reordering the branches.
     */
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("days", "times")


    override fun fromJson(reader: com.squareup.moshi.JsonReader): PersistedOpeningHour.OpeningHour? {
        if (reader.peek() == com.squareup.moshi.JsonReader.Token.NULL) {
            return reader.nextNull<PersistedOpeningHour.OpeningHour>()
        }

        reader.beginObject()
        var _days: List<org.threeten.bp.DayOfWeek>? = null
        var _times: List<PersistedOpeningHour.OpeningHour.Interval>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array is accepted and gives an empty list; only an absent key, or one
                // whose value decodes to null, is an error.
                0 -> _days = daysAdapter.fromJson(reader)
                1 -> _times = timesAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        var _error: StringBuilder? = null
        if (_days == null) {
            _error = se.ansman.kotshi.KotshiUtils.appendNullableError(_error, "days")
        }
        if (_times == null) {
            _error = se.ansman.kotshi.KotshiUtils.appendNullableError(_error, "times")
        }
        if (_error != null) {
            _error.append(" (at path ").append(reader.path).append(')')
            throw com.squareup.moshi.JsonDataException(_error.toString())
        }
        // Both !! are safe because either null would have thrown above.
        return PersistedOpeningHour.OpeningHour(
            days = _days!!,
            times = _times!!
        )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: PersistedOpeningHour.OpeningHour?) {
        if (value_ == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("days")
        daysAdapter.toJson(writer, value_.days)
        writer.name("times")
        timesAdapter.toJson(writer, value_.times)
        writer.endObject()
    }
}
