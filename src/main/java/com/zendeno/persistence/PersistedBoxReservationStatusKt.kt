/*
 * Converts reservation statuses to and from stored numbers, with Reserved as 1 and DroppedOff as
 * 2.
 */
@file:JvmName("PersistedBoxReservationStatusKt")

package com.zendeno.persistence

import com.squareup.sqldelight.ColumnAdapter

val boxReservationStatusAdapter = object : ColumnAdapter<PersistedBoxReservationStatus, Long> {
    override fun decode(databaseValue: Long): PersistedBoxReservationStatus {
        // Any other number, including 0, throws an IllegalArgumentException, so reading a row that
        // holds one fails.
        return when (databaseValue) {
            1L -> PersistedBoxReservationStatus.Reserved
            2L -> PersistedBoxReservationStatus.DroppedOff
            else -> throw IllegalArgumentException("Cannot find box reservation status for database value $databaseValue")
        }
    }

    override fun encode(value: PersistedBoxReservationStatus): Long {
        return when (value) {
            PersistedBoxReservationStatus.Reserved -> 1L
            PersistedBoxReservationStatus.DroppedOff -> 2L
        }
    }
}
