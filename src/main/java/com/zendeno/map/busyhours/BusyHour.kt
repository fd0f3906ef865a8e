/*
 * Sealed set of hour states: closed, whole-hour break, partial break carrying its exact range, or
 * open with a busyness percentage.
 */
package com.zendeno.map.busyhours

import org.threeten.bp.LocalTime

sealed class BusyHour(open val time: LocalTime) {

    data class Closed(override val time: LocalTime) : BusyHour(time)
    data class Break(override val time: LocalTime) : BusyHour(time)
    data class BreakRange(
        override val time: LocalTime,
        val preciseBreakRange: OpenEndRange<LocalTime>,
    ) : BusyHour(time)

    data class Open(
        override val time: LocalTime,
        val percentage: Int,
    ) : BusyHour(time)
}
