/*
 * Converts each PersistedObletiaAccessDeviationType value to a fixed Long code for a SQLDelight
 * column, and converts it back when reading. LockedSpaceNotAccessible is stored as 0 and
 * UnableToUnlock as 1; decode throws IllegalArgumentException for any other stored number.
 */
package com.zendeno.persistence

import com.squareup.sqldelight.ColumnAdapter

val obletiaAccessDeviationTypeAdapter = object : ColumnAdapter<PersistedObletiaAccessDeviationType, Long> {
    override fun encode(value: PersistedObletiaAccessDeviationType): Long {
        return when (value) {
            // These numbers are what rows hold, so changing a mapping would make existing rows
            // decode as the wrong value.
            PersistedObletiaAccessDeviationType.LockedSpaceNotAccessible -> 0
            PersistedObletiaAccessDeviationType.UnableToUnlock -> 1
        }
    }
    override fun decode(databaseValue: Long): PersistedObletiaAccessDeviationType {
        return when (databaseValue) {
            0L -> PersistedObletiaAccessDeviationType.LockedSpaceNotAccessible
            1L -> PersistedObletiaAccessDeviationType.UnableToUnlock
            else -> throw IllegalArgumentException("Unknown database value $databaseValue")
        }
    }
}
