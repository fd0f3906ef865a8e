package mailbox2

import org.threeten.bp.DayOfWeek as b_2
import app.resources2.StringIds

fun Float.isZoomedIn() = isZoomThresholdReached(this)

/**
 * Zoom 13 itself counts as zoomed in, while 12.9 does not.
 */
private fun isZoomThresholdReached(zoom: Float): Boolean {
    return zoom >= 13f
}

/**
 * The when is exhaustive over all seven values, so it needs no else branch.
 */
fun b_2.getDayNameRes() = when (this) {
    b_2.MONDAY -> StringIds.monday
    b_2.TUESDAY -> StringIds.tuesday
    b_2.WEDNESDAY -> StringIds.wednesday
    b_2.THURSDAY -> StringIds.thursday
    b_2.FRIDAY -> StringIds.friday
    b_2.SATURDAY -> StringIds.saturday
    b_2.SUNDAY -> StringIds.sunday
}
