package app.database.migrations

import ab0.d_2
import ab0.p_2
import app.errorreporting.ErrorReporter
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException

// Only this one format is supported; a timestamp in any other format is logged and yields null.
private val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

/**
 * The pattern carries no offset, so the zone passed in decides which instant the local date-time
 * means.
 */
private fun formatterWithZone(zone: p_2): DateTimeFormatter = formatter.withZone(zone)

/**
 * Returns null instead of throwing when the text does not match the pattern; the failure is still
 * reported.
 */
fun String.parseTimestamp(zone: p_2): d_2? {
    return try {
        d_2.z(formatterWithZone(zone).parse(this))
    } catch (e: DateTimeParseException) {
        ErrorReporter.logException(e, "Failed to parse timestamp from NTT: $this")
        null
    }
}
