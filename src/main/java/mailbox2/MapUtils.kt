/*
 * Map helpers: a zoom-level check and a mapping from each day of the week to its string id.
 */
package mailbox2

import org.threeten.bp.DayOfWeek
import app.resources2.StringIds

fun Float.isZoomedIn() = isZoomThresholdReached(this)

/**
 * Zoom 13 counts as zoomed in, 12.9 does not.
 */
private fun isZoomThresholdReached(zoom: Float): Boolean {
    return zoom >= 13f
}

fun DayOfWeek.getDayNameRes() = when (this) {
    DayOfWeek.MONDAY -> StringIds.monday
    DayOfWeek.TUESDAY -> StringIds.tuesday
    DayOfWeek.WEDNESDAY -> StringIds.wednesday
    DayOfWeek.THURSDAY -> StringIds.thursday
    DayOfWeek.FRIDAY -> StringIds.friday
    DayOfWeek.SATURDAY -> StringIds.saturday
    DayOfWeek.SUNDAY -> StringIds.sunday
}
