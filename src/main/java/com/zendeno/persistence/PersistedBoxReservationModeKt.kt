/*
 * Converts reservation modes to and from stored numbers, with Return as 1 and Send as 2.
 */
@file:JvmName("PersistedBoxReservationModeKt")

package com.zendeno.persistence

import com.squareup.sqldelight.ColumnAdapter

val boxReservationModeAdapter = object : ColumnAdapter<PersistedBoxReservationMode, Long> {
    override fun decode(databaseValue: Long): PersistedBoxReservationMode {
        // The codes do not follow declaration order: Send is declared first but stored as 2. Any
        // other number, including 0, throws.
        return when (databaseValue) {
            1L -> PersistedBoxReservationMode.Return
            2L -> PersistedBoxReservationMode.Send
            else -> throw IllegalArgumentException("Cannot find box reservation size for database value $databaseValue")
        }
    }

    override fun encode(value: PersistedBoxReservationMode): Long {
        return when (value) {
            PersistedBoxReservationMode.Return -> 1L
            PersistedBoxReservationMode.Send -> 2L
        }
    }
}
