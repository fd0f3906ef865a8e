/*
 * Converts PersistedOpeningHour to and from a JSON object whose one recognised key,
 * "openingHours", holds an array. Each element of that array is handled by the List adapter Moshi
 * supplies when this adapter is built. fromJson maps JSON null to null, skips unknown keys, and
 * throws JsonDataException with the reader path when the list is absent or null. toJson writes the
 * same single key.
 */
package com.zendeno.location

@se.ansman.kotshi.InternalKotshiApi()
class KotshiPersistedOpeningHourJsonAdapter(moshi: com.squareup.moshi.Moshi) : se.ansman.kotshi.NamedJsonAdapter<PersistedOpeningHour>("KotshiJsonAdapter(PersistedOpeningHour)") {
    private val openingHoursAdapter = moshi.adapter<List<PersistedOpeningHour.OpeningHour>>(com.squareup.moshi.Types.newParameterizedType(List::class.java, PersistedOpeningHour.OpeningHour::class.java), kotlin.collections.emptySet(), "openingHours")

    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("openingHours")


    override fun fromJson(reader: com.squareup.moshi.JsonReader): PersistedOpeningHour? {
        if (reader.peek() == com.squareup.moshi.JsonReader.Token.NULL) {
            return reader.nextNull<PersistedOpeningHour>()
        }

        reader.beginObject()
        var _openingHours: List<PersistedOpeningHour.OpeningHour>? = null

        while (reader.hasNext()) {
            // selectName returns the index of a name in options and consumes that name, or returns
            // -1 and leaves the name unread, which is why the unknown branch must skip the name
            // before skipping its value.
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so the last one wins.
                0 -> _openingHours = openingHoursAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        var _error: StringBuilder? = null
        if (_openingHours == null) {
            _error = se.ansman.kotshi.KotshiUtils.appendNullableError(_error, "openingHours")
        }
        if (_error != null) {
            _error.append(" (at path ").append(reader.path).append(')')
            throw com.squareup.moshi.JsonDataException(_error.toString())
        }
        // The !! cannot fail here, because a null list already threw above.
        return PersistedOpeningHour(
            openingHours = _openingHours!!
        )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: PersistedOpeningHour?) {
        if (value_ == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("openingHours")
        openingHoursAdapter.toJson(writer, value_.openingHours)
        writer.endObject()
    }
}
