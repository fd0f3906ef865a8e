package com.zendeno.map.busyhours

import javax.inject.Inject
import org.threeten.bp.LocalTime
import kotlin.ranges.OpenEndRange

/**
 * The [GetBreakIntervalsUseCase] class calculates the time intervals between the end time of one
 * open hour range and start time of the next open hour range. These intervals represent breaks
 * where the service point is closed between its open hours.
 */
class GetBreakIntervalsUseCase @Inject constructor() {
    operator fun invoke(openHours: List<OpenEndRange<LocalTime>>): List<OpenEndRange<LocalTime>> {
        // With fewer than two open hours, there are no breaks
        if (openHours.size < 2) return emptyList()

        // Builds the flat list end0, start1, end1, start2, ... skipping the first start and last
        // end. For 9–12, 13–17 this gives [12:00, 13:00], so breaks pair each end with the next
        // start.
        val startAndEndList = (1..<openHours.size * 2 - 1).map { index ->
            if (index % 2 == 1) openHours[index / 2].endExclusive else openHours[index / 2].start
        }

        var breakTimes: List<OpenEndRange<LocalTime>> = emptyList()

        startAndEndList.forEachIndexed { index, time ->
            if (index % 2 == 0) {
                // Even indices are always ends, paired with the following start; assumes the input
                // is sorted by start.
                breakTimes = breakTimes + listOf(time..<startAndEndList[index + 1])
            }
        }

        return breakTimes
    }
}
