/*
 * Maps the two UnlockError values to stored codes 0 and 1 and back, for a SQLDelight Long column.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter

object ObletiaDeviationAdapter {
    // Stores an UnlockError as a numeric database value
    val adapter = object : ColumnAdapter<UnlockError, Long> {
        // Codes outside 0 and 1 throw IllegalArgumentException instead of defaulting, so a bad row
        // fails the read.
        override fun decode(databaseValue: Long) = when (databaseValue) {
            0L -> UnlockError.LockedSpaceNotAccessible
            1L -> UnlockError.UnableToUnlock
            else -> throw IllegalArgumentException("Unknown database value $databaseValue")
        }

        override fun encode(value: UnlockError) = when (value) {
            UnlockError.LockedSpaceNotAccessible -> {
                0L
            }

            UnlockError.UnableToUnlock -> {
                1L
            }
        }
    }
}
