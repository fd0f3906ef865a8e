/*
 * Converts grouped schedules into TimeRow items for display. Each group's weekdays become a label
 * through returnDaysFormat, and its times become the hours text. Drop-off groups carry a single
 * time, while opening groups carry intervals that may be collapsed into one "open 24 hours" label.
 */
package com.zendeno.map.ui.details

import android.content.Context
import com.zendeno.common.translations.R
import kotlin.ranges.ClosedRange
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime

fun List<Pair<List<DayOfWeek>, LocalTime>>.toDropOffTimeRows(context: Context): List<MapDetailsViewState.TimeRow> {
    return map { (days, time) ->
        MapDetailsViewState.TimeRow(
            days = returnDaysFormat(days = days, context = context),
            hours = time.toString()
        )
    }
}

fun List<Pair<List<DayOfWeek>, List<ClosedRange<LocalTime>>>>.toOpeningTimeRows(context: Context): List<MapDetailsViewState.TimeRow> {
    return map { (days, intervals) ->
        MapDetailsViewState.TimeRow(
            days = returnDaysFormat(days = days, context = context),
            hours =
            if (intervals.first().isOpen24Hours()) {
                context.getString(R.string.open_24_hours)
            } else if (intervals.size == 1) {
                intervals.first().asIntervalString()
            } else {
                // use set to avoid duplicate entries
                val distinctIntervalStringValues = intervals.toSet()
                distinctIntervalStringValues.joinToString(separator = "\n") { it.asIntervalString() }
            }
        )
    }
}
