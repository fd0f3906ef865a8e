/*
 * Supplies the two timestamp formatters. LOCAL reads text to the second with no offset, in a
 * caller-given zone. UTC reads milliseconds and a literal Z, fixed to UTC.
 */
package app.timestamp

import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter

private val LOCAL = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
private val UTC = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

fun localFormatterFor(zone: ZoneId) = zonedLocalFormatter(zone)
fun utcFormatterFor() = zonedUtcFormatter()

/**
 * withZone returns a new formatter each call and leaves the shared LOCAL unchanged.
 */
private fun zonedLocalFormatter(zone: ZoneId): DateTimeFormatter =
    LOCAL.withZone(zone)

private fun zonedUtcFormatter(): DateTimeFormatter =
    UTC.withZone(ZoneOffset.UTC)
