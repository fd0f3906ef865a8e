package com.zendeno.map.busyhours

import javax.inject.Inject
import org.threeten.bp.LocalTime
import kotlin.comparisons.maxOf
import kotlin.comparisons.minOf
import kotlin.ranges.OpenEndRange

/**
 * The [MergeOverlappingOpenHoursUseCase] class takes a range representing an open hour and merges it
 * with overlapping time slots from the given remaining list of open hours.
 */
class MergeOverlappingOpenHoursUseCase @Inject constructor() {

    /**
     * Finds an overlapping start time by iterating over the list of other open hours.
     * If an overlap is found, the merged range will start from the earlier start time.
     */
    private fun findMergedStart(
        openHourRange: OpenEndRange<LocalTime>,
        restOfOpenHourList: List<OpenEndRange<LocalTime>>,
    ): LocalTime {
        var mergedRange = openHourRange

        for (other in restOfOpenHourList) {
            // Closed range, so a slot touching at an endpoint (e.g. ends at 12:00 when the other
            // starts at 12:00) counts as overlapping and is merged.
            val mergedRangeContainsStart = (other.start..other.endExclusive)
                .contains(mergedRange.start)

            val mergedRangeContainsEnd = (other.start..other.endExclusive)
                .contains(mergedRange.endExclusive)

            if (mergedRangeContainsStart || mergedRangeContainsEnd) {
                val earliestStart = minOf(mergedRange.start, other.start)
                val latestEnd = maxOf(mergedRange.endExclusive, other.endExclusive)
                // The range grows as merges happen, so later slots are tested against the widened
                // range. The descending start order lets chained overlaps extend the start
                // backwards.
                mergedRange = earliestStart..<latestEnd
            }
        }
        // Only the start is used; the end is computed separately in findMergedEnd.
        return mergedRange.start
    }

    /**
     * Similar to findMergedStart, but focuses on finding the latest end time.
     */
    private fun findMergedEnd(
        openHourRange: OpenEndRange<LocalTime>,
        restOfOpenHourList: List<OpenEndRange<LocalTime>>,
    ): LocalTime {
        var mergedRange = openHourRange

        for (other in restOfOpenHourList) {
            val mergedRangeContainsStart = (other.start..other.endExclusive)
                .contains(mergedRange.start)

            val mergedRangeContainsEnd = (other.start..other.endExclusive)
                .contains(mergedRange.endExclusive)

            // With ascending end order, each merge can reach the next slot, so chains such as
            // 9–11, 10–13, 12–15 extend the end to 15:00.
            if (mergedRangeContainsStart || mergedRangeContainsEnd) {
                val earliestStart = minOf(mergedRange.start, other.start)
                val latestEnd = maxOf(mergedRange.endExclusive, other.endExclusive)
                mergedRange = earliestStart..<latestEnd
            }
        }
        return mergedRange.endExclusive
    }

    operator fun invoke(
        openEndRange: OpenEndRange<LocalTime>,
        restOfList: List<OpenEndRange<LocalTime>>,
    ): OpenEndRange<LocalTime> {
        // Attempt to merge the start time with any overlapping open hours in the descending
        // order of the rest of the list by start time.
        val mergedStart = findMergedStart(
            openHourRange = openEndRange,
            restOfOpenHourList = restOfList.sortedByDescending { it.start },
        )

        // Attempt to merge the end time with any overlapping open hours in the ascending order
        // of the rest of the list by end time.
        val mergedEnd = findMergedEnd(
            openHourRange = openEndRange,
            restOfOpenHourList = restOfList.sortedBy { it.endExclusive },
        )

        // Start and end come from two independent passes over differently sorted copies; the input
        // list is not modified.
        return mergedStart..<mergedEnd
    }
}
