/*
 * Maps HandoverStatus to fixed Long codes for a SQLDelight column and back; both directions must
 * keep the same codes so stored rows round-trip.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter

object BoxReservationStatusAdapter {
    // Stores a HandoverStatus as a numeric database value
    val adapter = object : ColumnAdapter<HandoverStatus, Long> {
        // Any stored code other than 1 or 2 fails the read with IllegalArgumentException.
        override fun decode(databaseValue: Long): HandoverStatus =
            when (databaseValue) {
                1L -> HandoverStatus.Reserved
                2L -> HandoverStatus.DroppedOff
                else -> throw IllegalArgumentException(
                    "Cannot find box reservation status for database value $databaseValue"
                )
            }

        override fun encode(value: HandoverStatus): Long = when(value) {
            HandoverStatus.Reserved -> 1L
            HandoverStatus.DroppedOff -> 2L
        }
    }
}
