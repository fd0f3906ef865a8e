package com.zendeno.map.busyhours

import javax.inject.Inject
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime
import kotlin.ranges.OpenEndRange

/**
 * The [ParseOpenHoursUseCase] class parses opening times from a list of open days and organizes
 * them by day of the week.
 *
 * It supports having multiple open hours per day (e.g., has closing hours during lunch) and returns
 * `LocalTime` ranges grouped by each `DayOfWeek`.
 */
class ParseOpenHoursUseCase @Inject constructor() {

    operator fun invoke(list: List<BusyHoursApiService.OpenDays>): Map<DayOfWeek, List<OpenEndRange<LocalTime>>?> {
        // Every day of the week becomes a key, so callers can look up any day; days without valid
        // hours map to null rather than being absent.
        return DayOfWeek.values().map { dayOfWeek ->
            // Iterate over all days of the week and accumulate the valid start and end times
            // (open hours) for each one.
            val openHoursForDay = list
                .filter { it.openDay.parseDayOfWeek() == dayOfWeek } // Filter operating hours for the current day.
                .mapNotNull { openDays ->
                    // For each time, ensure the start time is before the end time and
                    // ignore any invalid entries.
                    val startTime = openDays.openTime.parseTime()
                    startTime?.let {
                        val endTime = openDays.closeTime.parseTime()
                        // Drops entries with an unparsable close time or where close is not after
                        // open, e.g. 22:00–02:00 or equal times.
                        if (endTime != null && it.isBefore(endTime)) {
                            it..<endTime
                        } else null
                    }
                }

            // Map the result to the day of the week and the list of operating hours
            // or null if there are none or invalid times.
            dayOfWeek to openHoursForDay.ifEmpty { null }
        }.toMap()
    }
}
