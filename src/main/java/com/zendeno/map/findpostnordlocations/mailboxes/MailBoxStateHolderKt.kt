/*
 * Sets the zoom threshold for showing mailboxes and maps each weekday to its translated string
 * resource ID.
 */
package com.zendeno.map.findpostnordlocations.mailboxes

import com.zendeno.common.translations.R
import org.threeten.bp.DayOfWeek

/**
 * A zoom of 13 qualifies, but 12.9 does not.
 */
internal fun isZoomSufficient(zoomLevel: Float): Boolean = zoomLevel >= 13f

val DayOfWeek.toStringResource: Int
    get() = when (this) {
        DayOfWeek.MONDAY -> R.string.monday
        DayOfWeek.TUESDAY -> R.string.tuesday
        DayOfWeek.WEDNESDAY -> R.string.wednesday
        DayOfWeek.THURSDAY -> R.string.thursday
        DayOfWeek.FRIDAY -> R.string.friday
        DayOfWeek.SATURDAY -> R.string.saturday
        DayOfWeek.SUNDAY -> R.string.sunday
    }
