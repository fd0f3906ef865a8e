package com.zendeno.persistence

import com.squareup.sqldelight.ColumnAdapter

/**
 * Stores the two location kinds through an adapter that writes Long codes; decoding any other
 * number throws IllegalArgumentException.
 */
enum class PersistedSydatixLocation {
    Indoor, Outdoor
}

val sydaTixLocationTypeAdapter = object : ColumnAdapter<PersistedSydatixLocation, Long> {
    override fun encode(value: PersistedSydatixLocation): Long {
        return when (value) {
            // The codes start at 1, not 0, so a stored 0 is rejected on decode.
            PersistedSydatixLocation.Indoor -> 1L
            PersistedSydatixLocation.Outdoor -> 2L
        }
    }

    override fun decode(databaseValue: Long): PersistedSydatixLocation {
        return when (databaseValue) {
            1L -> PersistedSydatixLocation.Indoor
            2L -> PersistedSydatixLocation.Outdoor
            else -> throw IllegalArgumentException("Cannot find type for databaseValue $databaseValue")
        }
    }
}
