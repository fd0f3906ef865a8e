/*
 * Shrinks a time range to its overlap with a list of other ranges. trimOpenEndRange computes the
 * new start and the new end separately. Each pass walks the list in its own sort order and narrows
 * the range to the intersection on every overlap. The two results are then joined into one range.
 */
package com.zendeno.map.busyhours

import org.threeten.bp.LocalTime

internal class RangeTrimmer {

    private fun trimStart(
        openEndRange: OpenEndRange<LocalTime>,
        restOfList: List<OpenEndRange<LocalTime>>
    ): LocalTime {
        var trimmedStart: OpenEndRange<LocalTime> = openEndRange

        restOfList.forEach {
            val listToCheck = it.start..it.endExclusive
            // The overlap test uses a closed copy of the other range, so a range ending exactly
            // where this one starts also counts.
            if (listToCheck.contains(trimmedStart.start) || listToCheck.contains(trimmedStart.endExclusive) ||
                trimmedStart.contains(it.start)
            ) {
                // Example: 9:00..<17:00 against 12:00..<20:00 narrows to 12:00..<17:00.
                trimmedStart = maxOf(trimmedStart.start, it.start)..<minOf(trimmedStart.endExclusive, it.endExclusive)
            }
        }

        // When nothing overlaps, the original start comes back unchanged.
        return trimmedStart.start
    }

    private fun trimEnd(
        openEndRange: OpenEndRange<LocalTime>,
        restOfList: List<OpenEndRange<LocalTime>>
    ): LocalTime {
        var trimmedEnd: OpenEndRange<LocalTime> = openEndRange

        restOfList.forEach {
            val listToCheck = it.start..it.endExclusive
            if (listToCheck.contains(trimmedEnd.start) || listToCheck.contains(trimmedEnd.endExclusive) ||
                trimmedEnd.contains(it.start)
            ) {
                trimmedEnd = maxOf(trimmedEnd.start, it.start)..<minOf(trimmedEnd.endExclusive, it.endExclusive)
            }
        }

        // When nothing overlaps, the original end comes back unchanged.
        return trimmedEnd.endExclusive
    }

    fun trimOpenEndRange(
        openEndRange: OpenEndRange<LocalTime>,
        restOfList: List<OpenEndRange<LocalTime>>
    ): OpenEndRange<LocalTime> {
        // Starts are checked from the latest start down, and ends from the earliest end up, before
        // the two bounds form the result.
        return trimStart(openEndRange, restOfList.sortedByDescending { it.start })..<
            trimEnd(openEndRange, restOfList.sortedBy { it.endExclusive })
    }
}
