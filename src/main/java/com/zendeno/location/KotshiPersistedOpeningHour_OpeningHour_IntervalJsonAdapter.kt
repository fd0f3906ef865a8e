/*
 * Converts PersistedOpeningHour.OpeningHour.Interval to and from a JSON object with two numeric
 * fields, fromTime and toTime. Both are read and written directly as Long values without any
 * nested adapter, which is why the constructor takes no Moshi. Both fields are required, and they
 * are checked only after the object closes.
 */
package com.zendeno.location

@se.ansman.kotshi.InternalKotshiApi()
class KotshiPersistedOpeningHour_OpeningHour_IntervalJsonAdapter : se.ansman.kotshi.NamedJsonAdapter<PersistedOpeningHour.OpeningHour.Interval>("KotshiJsonAdapter(PersistedOpeningHour.OpeningHour.Interval)") {
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("fromTime", "toTime")


    override fun fromJson(reader: com.squareup.moshi.JsonReader): PersistedOpeningHour.OpeningHour.Interval? {
        if (reader.peek() == com.squareup.moshi.JsonReader.Token.NULL) {
            return reader.nextNull<PersistedOpeningHour.OpeningHour.Interval>()
        }

        reader.beginObject()
        // Each Long starts at 0 with a separate flag, because 0 is itself a legal value and cannot
        // mark a missing field.
        var _fromTime: Long = 0
        var _fromTime_set = false
        var _toTime: Long = 0
        var _toTime_set = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is consumed but leaves the flag false, so
                    // {"fromTime":null,"toTime":5} throws naming fromTime rather than yielding 0.
                    if (reader.peek() == com.squareup.moshi.JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        // nextLong throws if the token is not a number that fits a Long, for
                        // example 1.5 or a non-numeric string.
                        _fromTime = reader.nextLong()
                        _fromTime_set = true
                    }
                }
                1 -> {
                    if (reader.peek() == com.squareup.moshi.JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        _toTime = reader.nextLong()
                        _toTime_set = true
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
        var _error: StringBuilder? = null
        // With {"fromTime":0}, fromTime is set to 0 and accepted, but toTime is missing, so the
        // message names toTime only.
        if (!_fromTime_set) {
            _error = se.ansman.kotshi.KotshiUtils.appendNullableError(_error, "fromTime")
        }
        if (!_toTime_set) {
            _error = se.ansman.kotshi.KotshiUtils.appendNullableError(_error, "toTime")
        }
        if (_error != null) {
            _error.append(" (at path ").append(reader.path).append(')')
            throw com.squareup.moshi.JsonDataException(_error.toString())
        }
        return PersistedOpeningHour.OpeningHour.Interval(
            fromTime = _fromTime,
            toTime = _toTime
        )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: PersistedOpeningHour.OpeningHour.Interval?) {
        if (value_ == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("fromTime")
        // Values are written as JSON numbers, the same form nextLong reads back.
        writer.value(value_.fromTime)
        writer.name("toTime")
        writer.value(value_.toTime)
        writer.endObject()
    }
}
