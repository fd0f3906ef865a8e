/*
 * A singleton ColumnAdapter that turns OffsetDateTime into text and back with one formatter, so
 * each value keeps its offset.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter

// Stores date values as ISO offset date-time text.
object OffsetDateTimeAdapter : ColumnAdapter<OffsetDateTime, String> {
    /**
     * Text that lacks an offset throws DateTimeParseException here.
     */
    override fun decode(databaseValue: String): OffsetDateTime {
        return OffsetDateTime.parse(databaseValue, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    }

    override fun encode(value: OffsetDateTime): String {
        return value.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    }
}
