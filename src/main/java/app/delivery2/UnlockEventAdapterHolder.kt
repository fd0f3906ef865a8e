/*
 * Stores UnlockAction in a Long column, with Unlock as 0 and HandoverDelivered as 1.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter

val unlockEventAdapter: ColumnAdapter<UnlockAction, Long> = object : ColumnAdapter<UnlockAction, Long> {
    // Numbers other than 0 or 1 throw IllegalArgumentException, and encode must keep the same
    // numbers or stored rows decode wrongly.
    override fun decode(databaseValue: Long): UnlockAction = when (databaseValue) {
        0L -> UnlockAction.Unlock
        1L -> UnlockAction.HandoverDelivered
        else -> throw IllegalArgumentException("Unknown database value $databaseValue")
    }

    override fun encode(value: UnlockAction): Long =
        when (value) {
            UnlockAction.Unlock -> 0L
            UnlockAction.HandoverDelivered -> 1L
        }
}
