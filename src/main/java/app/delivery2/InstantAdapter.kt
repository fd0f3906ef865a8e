package app.delivery2

import adapter.ColumnAdapter
import time.Timestamp

/**
 * Stores millisecond precision only; a Timestamp with finer precision loses it, e.g. 1.0005 s is
 * stored as 1000.
 */
object InstantAdapter : ColumnAdapter<Timestamp, Long> {
    override fun decode(databaseValue: Long): Timestamp = Timestamp.ofEpochMilli(databaseValue)
    override fun encode(value: Timestamp): Long = value.toEpochMilli()
}
