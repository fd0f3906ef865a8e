/*
 * Stores threeten Instant values as epoch milliseconds in Long columns, so any sub-millisecond
 * part is dropped on encode.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.Instant as Timestamp

object InstantAdapter : ColumnAdapter<Timestamp, Long> {
    override fun decode(databaseValue: Long): Timestamp = Timestamp.ofEpochMilli(databaseValue)
    override fun encode(value: Timestamp): Long = value.toEpochMilli()
}
