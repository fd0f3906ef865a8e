/*
 * Turns grouped opening-hours lists into display rows, one per day group, with the days formatted
 * by formatOpenDays.
 */
package mapdetails

import android.content.Context
import org.threeten.bp.LocalTime
import app.openinghours.OpeningPeriod
import app.resources2.StringIds

fun List<Pair<List<DayOfWeek>, LocalTime>>.toTimeRows(context: Context): List<LocationDetails.TimeRow> =
    map { (days, time) -> LocationDetails.TimeRow(days.formatOpenDays(context), time.toString()) }


fun List<Pair<List<DayOfWeek>, List<OpeningPeriod>>>.toOpeningRows(context: Context): List<LocationDetails.TimeRow> =
    map { (days, hours) ->
        val daysText = days.formatOpenDays(context)
        val hoursText = when {
            // Only the first period is checked for all-day, and an empty period list makes first()
            // throw NoSuchElementException.
            hours.first().isAllDay -> context.getString(StringIds.open_24_hours)
            hours.size == 1 -> hours.first().formatTimeRange()
            else -> hours.distinct().joinToString("\n") { it.formatTimeRange() }
        }
        LocationDetails.TimeRow(daysText, hoursText)
    }
