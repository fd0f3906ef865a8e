package com.zendeno.map.busyhours

import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime

internal class BusyHoursGrouper {
    fun groupByType(list: List<BusyHoursApiService.OpenDays>): Map<DayOfWeek, List<ClosedRange<LocalTime>>?> {
        // Every DayOfWeek gets a key; a day with no usable range maps to null rather than an empty list,
        // so callers can test presence with a null check.
        return DayOfWeek.values().map { day ->
            val openDays: List<BusyHoursApiService.OpenDays> = list.filter { it.openDay.parseDayOfWeek() == day }
            val timeRanges: List<ClosedRange<LocalTime>> = openDays
                .mapNotNull {
                    val start = it.openTime.parseTime()
                    val end = it.closeTime.parseTime()
                    // Entries whose times fail to parse, or whose start is not strictly before end
                    // (zero-length or overnight), are dropped.
                    if (start != null && end != null && start.isBefore(end)) start..end else null
                }
            val actualEntry: List<ClosedRange<LocalTime>>? = if (timeRanges.isEmpty()) null else timeRanges

            day to actualEntry
        }.toMap()
    }
}
