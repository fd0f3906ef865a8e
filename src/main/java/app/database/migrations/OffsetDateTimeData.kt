package app.database.migrations

import org.threeten.bp.OffsetDateTime

/**
 * Temporary holding values for null-safe migration from string to date time
 */
data class OffsetDateTimeData(
    val searchString: String,
    val returnDate: OffsetDateTime?,
    val timeSlotFrom: OffsetDateTime?,
    val timeSlotTo: OffsetDateTime?,
)
