/*
 * Maps each entry of a busyness series to one BusyHour, keeping input order. Without opening
 * ranges, every hour is Closed. Otherwise, hours before the rounded first start or at and after
 * the rounded last end are Closed. Hours inside a rounded break become Break or BreakRange. The
 * remaining hours are Open, or Break when they have no percentage.
 */
package com.zendeno.map.busyhours

import javax.inject.Inject
import kotlin.ranges.OpenEndRange
import org.threeten.bp.LocalTime

class AdjustBusyHoursToOpenHoursUseCase @Inject constructor(
    private val getBreakIntervals: GetBreakIntervalsUseCase,
    private val roundToHour: RoundToHourUseCase
) {
    private fun OpenEndRange<LocalTime>.toWholeHourRange(): OpenEndRange<LocalTime> {
        return roundToHour(start).rangeUntil(roundToHour(endExclusive))
    }

    private fun OpenEndRange<LocalTime>.isWholeHourRange(): Boolean {
        return this == toWholeHourRange()
    }

    fun invoke(
        busyHours: List<Pair<LocalTime, Int?>>,
        openHours: List<OpenEndRange<LocalTime>>?
    ): List<BusyHour> {
        return if (openHours == null || openHours.isEmpty()) {
            busyHours.map { (hour, _) -> BusyHour.Closed(hour) }
        } else {
            // Breaks whose ends round to the same value are dropped, because their rounded range
            // would be empty and could never contain an hour.
            val openingTimes = getBreakIntervals(openHours)
                .filter { intervalBreak -> roundToHour(intervalBreak.start) != roundToHour(intervalBreak.endExclusive) }

            val startOfOpeningHourInterval = roundToHour(openHours.first().start)
            val endOfOpeningHourInterval = roundToHour(openHours.last().endExclusive)

            // Order matters: the closing check uses equality as well as isAfter, so it acts as an
            // exclusive end. If the last range rounds to end at 22:00, the 22:00 entry is Closed
            // and 21:00 goes on to the break check.
            busyHours.map { (time, percentage) ->
                when {
                    // if current hour is before opening, we clear it for now
                    time.isBefore(roundToHour(startOfOpeningHourInterval)) -> BusyHour.Closed(time)
                    // if current hour is equal to closing time, we clear it for now
                    time == roundToHour(endOfOpeningHourInterval) || time.isAfter(roundToHour(endOfOpeningHourInterval)) -> BusyHour.Closed(
                        time
                    )
                    else -> {
                        // The first matching break wins, and containment excludes the rounded end.
                        // A rounded break from 12:00 until 14:00 matches the 12:00 and 13:00
                        // entries but not 14:00.
                        val break1 =
                            openingTimes.firstOrNull { intervalBreak -> intervalBreak.toWholeHourRange().contains(time) }
                        // A break not aligned to rounded bounds keeps its exact range in
                        // BreakRange.
                        if (break1 != null) {
                            // time pinned, now check which kind of break we have
                            if (break1.isWholeHourRange()) BusyHour.Break(time) else BusyHour.BreakRange(
                                time,
                                break1
                            )
                        } else if (percentage != null) {
                            BusyHour.Open(time, percentage)
                        } else {
                            // no busyness data for this hour, shown as a break
                            BusyHour.Break(time)
                        }
                    }
                }
            }
        }
    }
}
