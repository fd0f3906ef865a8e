/*
 * Tests two busy-hours use cases, each called as a function on whole-hour LocalTime open-ended
 * ranges: one merges a range with the open hours it overlaps or touches, and the other lists the
 * gaps between consecutive open hours as breaks.
 */
package com.zendeno.map.busyhours

import org.junit.Assert.assertEquals
import org.junit.Test
import org.threeten.bp.LocalTime

class BusyHoursUseCasesTest {

    private fun t(hour: Int) = LocalTime.of(hour, 0)

    @Test
    fun chainedAndTouchingOpenHoursMergeIntoOneRange() {
        val merge = MergeOverlappingOpenHoursUseCase()

        // 10..<13 overlaps both 9..<11 and 12..<15, so the merged range runs from 9 to 15.
        assertEquals(t(9)..<t(15), merge(t(10)..<t(13), listOf(t(9)..<t(11), t(12)..<t(15))))
        assertEquals(t(9)..<t(14), merge(t(9)..<t(12), listOf(t(12)..<t(14))))
        assertEquals(t(9)..<t(11), merge(t(9)..<t(11), listOf(t(13)..<t(15))))
    }

    @Test
    fun breaksLieBetweenConsecutiveOpenHours() {
        val breaks = GetBreakIntervalsUseCase()

        assertEquals(emptyList<OpenEndRange<LocalTime>>(), breaks(listOf(t(9)..<t(17))))
        assertEquals(
            listOf(t(12)..<t(13), t(15)..<t(16)),
            breaks(listOf(t(9)..<t(12), t(13)..<t(15), t(16)..<t(18))),
        )
    }
}
