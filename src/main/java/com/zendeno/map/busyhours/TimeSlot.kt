package com.zendeno.map.busyhours

import org.threeten.bp.LocalTime

/**
 * One hourly bar of the busy-hours chart; [time] is the hour the slot starts at.
 */
sealed class TimeSlot(open val time: LocalTime) {

    /**
     * The hour the slot starts at, the same value as [time].
     */
    val start: LocalTime get() = time

    /**
     * Before opening or from closing on: no bar is drawn.
     */
    data class Unavailable(override val time: LocalTime) : TimeSlot(time)

    /**
     * Open, but no busyness was measured for this hour (or a break fills the whole hour).
     */
    data class NoData(override val time: LocalTime) : TimeSlot(time)

    /**
     * Open, with the measured busyness in percent, 0..100.
     */
    data class Measured(override val time: LocalTime, val percent: Int) : TimeSlot(time)

    /**
     * The hour holds a break that does not fall on whole hours; [station] is the exact break.
     */
    data class Station(override val time: LocalTime, val station: ClosedRange<LocalTime>) : TimeSlot(time)
}
