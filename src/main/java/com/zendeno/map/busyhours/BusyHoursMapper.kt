/*
 * Turns hourly busyness counts into display slots using the day's open hours. buildSlots marks
 * hours outside the opening span as unavailable and checks the remaining hours against merged
 * break intervals. Times are compared only after LocalTimeRounder rounds them to the nearest hour.
 */
package com.zendeno.map.busyhours

import org.threeten.bp.LocalTime

class BusyHoursMapper(
    private val getBreakIntervals: OpenHoursMerger,
    private val roundToHour: LocalTimeRounder,
) {

    private fun roundPair(range: ClosedRange<LocalTime>): ClosedRange<LocalTime> {
        val start = roundToHour.roundToNearestHour(range.start)
        val end = roundToHour.roundToNearestHour(range.endInclusive)
        return start..end
    }

    private fun isRounded(range: ClosedRange<LocalTime>): Boolean {
        return range == roundPair(range)
    }

    fun buildSlots(
        busyHours: List<Pair<LocalTime, Int?>>,
        actualOpenHours: List<ClosedRange<LocalTime>>?,
    ): List<TimeSlot> {
        if (actualOpenHours.isNullOrEmpty()) {
            return busyHours.map { TimeSlot.Unavailable(it.first) }
        }
        // Intervals whose ends round to the same hour are dropped, since their half-open rounded
        // span could match no slot.
        val breakIntervals = getBreakIntervals.mergeOpenHours(actualOpenHours)
            .filter { roundToHour.roundToNearestHour(it.start) != roundToHour.roundToNearestHour(it.endInclusive) }
        // Open and close come from the first and last ranges, so the list is expected in time
        // order.
        val openTime = roundToHour.roundToNearestHour(actualOpenHours.first().run { start })
        val closeTime = roundToHour.roundToNearestHour(actualOpenHours.last().run { endInclusive })

        return busyHours.map { (time, count) ->
            when {
                time.isBefore(roundToHour.roundToNearestHour(openTime)) -> TimeSlot.Unavailable(time)
                // The closing hour is excluded: if close rounds to 18:00, the 18:00 slot and every
                // later one are unavailable.
                time == roundToHour.roundToNearestHour(closeTime) ||
                    time.isAfter(roundToHour.roundToNearestHour(closeTime)) -> TimeSlot.Unavailable(time)

                else -> {
                    val breakInterval =
                        breakIntervals.firstOrNull { breakInterval ->
                            val mappedInterval = roundPair(breakInterval)
                            time >= mappedInterval.start && time < mappedInterval.endInclusive
                        }
                    when {
                        breakInterval == null -> if (count != null) TimeSlot.Measured(time, count) else TimeSlot.NoData(time)
                        // A break with both ends already on the hour gives NoData. A break with
                        // off-hour ends gives a Station slot carrying the unrounded interval.
                        isRounded(breakInterval) -> TimeSlot.NoData(time)
                        else -> TimeSlot.Station(time, breakInterval)
                    }
                }
            }
        }
    }
}
