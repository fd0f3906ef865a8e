/*
 * Turns a list of opening periods into the gaps between consecutive ones.
 */
package com.zendeno.map.busyhours

import org.threeten.bp.LocalTime

internal class OpenHoursMerger {
    fun mergeOpenHours(openHours: List<OpenEndRange<LocalTime>>): List<OpenEndRange<LocalTime>> {
        // With fewer than two periods there is no gap to return.
        if (openHours.size < 2) return emptyList()

        // Pairs the end of each period with the start of the next one
        val rawRanges = (1 until 2 * openHours.size - 1)
            .map {
                // Example: [9:00..<12:00, 13:00..<17:00] gives indices 1 and 2, so rawRanges is
                // [12:00, 13:00] and the result is [12:00..<13:00].
                if ((it % 2) == 1) openHours[it / 2].endExclusive else openHours[it / 2].start
            }

        var result: List<OpenEndRange<LocalTime>> = emptyList()
        for (i in rawRanges.indices) {
            if ((i % 2) == 0) {
                // rawRanges has 2n-2 elements, an even count, so i + 1 stays in bounds.
                result = result + listOf(rawRanges[i]..<rawRanges[i + 1])
            }
        }
        return result
    }
}
