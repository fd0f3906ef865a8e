/*
 * Holds two SQLDelight column adapters, one storing Direction as a Long and one storing a Uri as
 * its string form, each exposed through its own getter as a single shared instance.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter
import android.net.Uri
import app.di.Direction

object ColumnAdapters {
    private val DIRECTION_ADAPTER = object : ColumnAdapter<Direction, Long> {
        override fun decode(databaseValue: Long): Direction {
            return when (databaseValue) {
                1L -> Direction.Outgoing
                // Anything other than 1 is read as incoming
                else -> Direction.Incoming
            }
        }

        // Incoming writes 0 and Outgoing writes 1, so a written value reads back as the same
        // Direction, while a stored 7 would decode as Incoming.
        override fun encode(value: Direction): Long {
            return when (value) {
                Direction.Incoming -> 0L
                Direction.Outgoing -> 1L
            }
        }
    }

    private val URI_ADAPTER = object : ColumnAdapter<Uri, String> {
        override fun decode(databaseValue: String) = Uri.parse(databaseValue)

        override fun encode(value: Uri) = value.toString()
    }
    fun getDirectionAdapter(): ColumnAdapter<Direction, Long> = DIRECTION_ADAPTER
    fun getUriAdapter(): ColumnAdapter<Uri, String> = URI_ADAPTER
}
