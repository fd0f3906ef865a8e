package app.delivery2

import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.OffsetDateTime as DateValue
import org.threeten.bp.format.DateTimeFormatter

// Stores date values as ISO offset date-time text.
object OffsetDateTimeAdapter : ColumnAdapter<DateValue, String> {
    override fun decode(databaseValue: String): DateValue {
        // Parsing fails on text without an offset, so stored values must come from encode below.
        return DateValue.parse(databaseValue, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    }

    override fun encode(value: DateValue): String {
        // Keeps the offset, so decode gives back the same instant and offset.
        return value.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    }
}
