/*
 * Converts reservation sizes to and from stored numbers: Small is 1, Medium 2 and Large 3.
 */
@file:JvmName("PersistedBoxReservationSizeKt")

package com.zendeno.persistence

import com.squareup.sqldelight.ColumnAdapter

val boxReservationSizeAdapter = object : ColumnAdapter<PersistedBoxReservationSize, Long> {
    override fun decode(databaseValue: Long): PersistedBoxReservationSize {
        // Codes start at 1, so 0 or 4 throws rather than mapping to a size.
        return when (databaseValue) {
            1L -> PersistedBoxReservationSize.Small
            2L -> PersistedBoxReservationSize.Medium
            3L -> PersistedBoxReservationSize.Large
            else -> throw IllegalArgumentException("Cannot find box reservation size for database value $databaseValue")
        }
    }

    override fun encode(value: PersistedBoxReservationSize): Long {
        // Adding a size without a code here fails to compile, because the when must be exhaustive.
        return when (value) {
            PersistedBoxReservationSize.Small -> 1L
            PersistedBoxReservationSize.Medium -> 2L
            PersistedBoxReservationSize.Large -> 3L
        }
    }
}
