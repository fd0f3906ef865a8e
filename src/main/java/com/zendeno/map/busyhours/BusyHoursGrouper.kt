package com.zendeno.map.busyhours

import org.threeten.bp.DayOfWeek as Day
import org.threeten.bp.LocalTime as LocalTime2

internal class BusyHoursGrouper {
    fun groupByType(list: List<BusyHoursApiService.OpenDays>): Map<Day, List<ClosedRange<LocalTime2>>?> {
        // Every Day gets a key; a day with no usable range maps to null rather than an empty list,
        // so callers can test presence with a null check.
        return Day.values().map { day ->
            val openDays: List<BusyHoursApiService.OpenDays> = list.filter { it.openDay.parseDayOfWeek() == day }
            val timeRanges: List<ClosedRange<LocalTime2>> = openDays
                .mapNotNull {
                    val start = it.openTime.parseTime()
                    val end = it.closeTime.parseTime()
                    // Entries whose times fail to parse, or whose start is not strictly before end
                    // (zero-length or overnight), are dropped.
                    if (start != null && end != null && start.isBefore(end)) start..end else null
                }
            val actualEntry: List<ClosedRange<LocalTime2>>? = if (timeRanges.isEmpty()) null else timeRanges

            day to actualEntry
        }.toMap()
    }
}
