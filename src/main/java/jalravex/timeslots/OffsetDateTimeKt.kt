/*
 * Converts an Instant into the package's OffsetDateTime, using the system default time zone.
 */
package jalravex.timeslots

import org.threeten.bp.Instant
import jalravex.timeslots.OffsetDateTime
import org.threeten.bp.ZoneId

fun Instant.toOffsetDateTime(): OffsetDateTime {
    return this.toSystemOffsetDateTime()
}

private fun Instant.toSystemOffsetDateTime(): OffsetDateTime {
    return OffsetDateTime.ofInstant(this, ZoneId.systemDefault())
}
