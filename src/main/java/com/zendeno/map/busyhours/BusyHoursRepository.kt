/*
 * Turns a service point's API response into per-weekday busy hours fitted to its opening hours.
 * getBusyHoursData fetches the data, then buildServicePointInfo parses postal-service opening
 * hours per day, merges each day's ranges, builds 24 hourly slots for every weekday and passes
 * both to the adjust use case.
 */
package com.zendeno.map.busyhours

import com.zendeno.common.either.Either
import javax.inject.Inject
import javax.inject.Singleton
import app.util.mapWithNeighbors
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime
import org.threeten.bp.temporal.ChronoUnit

@Singleton
class BusyHoursRepository @Inject constructor(
    private val busyHoursApiService: BusyHoursApiService,
    private val parseOpenHours: ParseOpenHoursUseCase,
    private val mergeOverlappingOpenHours: MergeOverlappingOpenHoursUseCase,
    private val adjustBusyHoursToOpenHours: AdjustBusyHoursToOpenHoursUseCase
) {

    suspend fun getBusyHoursData(
        servicePointId: String,
        countryCode: String,
    ): Either<BusyHoursError, BusyHoursServicePointInformation> {
        // Errors pass through unchanged; only a success is transformed.
        return when (val result = busyHoursApiService.fetchBusyHours(servicePointId, countryCode)) {
            is Either.Success -> Either.Success(result.value.buildServicePointInfo())
            is Either.Error -> result
        }
    }

    private fun BusyHoursApiService.ServicePointInformation.buildServicePointInfo(): BusyHoursServicePointInformation {
        val groupedByDay = parseOpenHours(openingHours.postalServices)
        // Null range lists stay null, and a day missing from this map also yields null at lookup,
        // so the adjust step can receive null.
        val dayOpenRanges = groupedByDay.mapValues { (_, openRanges) ->
            openRanges?.mergeOpenRanges()
        }

        val flatBusyHours = this.popularTimes.popularity
            .buildDayBusyHours()
        val adjustedBusyHours = flatBusyHours.associate { (day, hours) ->
            day to adjustBusyHoursToOpenHours.invoke(hours, dayOpenRanges[day])
        }

        return BusyHoursServicePointInformation(
            servicePointName = this.servicePointName,
            busyDayMap = adjustedBusyHours
        )
    }



    private fun List<BusyHoursApiService.BusyDay>.buildDayBusyHours(): List<Pair<DayOfWeek, List<Pair<LocalTime, Int?>>>> {
        // Walks DayOfWeek from Monday to Sunday, so all seven days get an entry; if several API
        // days parse to the same weekday only the first counts.
        val hoursMap = DayOfWeek.values().map { day ->
            // Use the day's busy hours, or an empty entry for every hour if the day has none
            val busyDay = this.firstOrNull { parseDayOfWeek(it.day) == day }
            val hours = busyDay?.hours?.buildHourlyBusyness() ?: getAllHours().map { it to null }
            day to hours
        }
        return hoursMap
    }

    private fun Iterable<BusyHoursApiService.BusyHour>.buildHourlyBusyness(): List<Pair<LocalTime, Int?>> {
        val parsedHours = this.mapNotNull { busyHour ->
            val hour = busyHour.hour?.let { parseTime(it) }
                ?.truncatedTo(ChronoUnit.HOURS)
            // Clamping turns a reported 120 into 100 and -5 into 0.
            val peakHour = busyHour.peakHourPercent?.coerceIn(0..100)

            if (hour == null || peakHour == null) {
                null
            } else {
                hour to peakHour
            }
        }
        // Each of the 24 slots takes the first parsed entry with the same hour, so "13:45" at 80
        // fills 13:00; later duplicates are dropped and unmatched hours get null.
        return getAllHours().map { hour ->
            parsedHours.find { (t, _) ->
                t.hour == hour.hour
            } ?: (hour to null)
        }
    }

    private fun List<OpenEndRange<LocalTime>>.mergeOpenRanges(): List<OpenEndRange<LocalTime>> {
        return this.mapWithNeighbors { openEndRange, head, tail ->
            mergeOverlappingOpenHours(openEndRange, head + tail)
        }.toList().sortedWith(StartTimeComparator())
    }

    private class StartTimeComparator : Comparator<OpenEndRange<LocalTime>> {
        override fun compare(o1: OpenEndRange<LocalTime>, o2: OpenEndRange<LocalTime>): Int {
            // Ranges with equal starts compare equal, so the stable sortedWith keeps their order.
            return compareValuesBy(o1, o2) { it.start }
        }
    }

}
