package com.zendeno.location.api

import com.zendeno.location.api.RemoteServicePointOpeningHour
import com.zendeno.location.api.RemoteServicePointSpecialDate
import app.environment.holidayToInstant
import app.environment.toDayOfWeek
import com.zendeno.common.either.Either
import com.zendeno.location.SpecialDate
import org.threeten.bp.DayOfWeek
import org.threeten.bp.Instant
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Special dates come with a holiday name as reason; the name is mapped to its date.
 */
fun dateForSpecialDatesReasonString(reason: String?): Instant = holidayToInstant(reason)

/**
 * Parses a "HH:mm" time as sent by the distribution point API. Any time starting with "24" is the
 * end of the day and becomes 23:59.
 */
fun getDistributionPointLocalTime(time: String): Either<Exception, LocalTime> {
    val adjustedTime = if (time.startsWith("24")) "23:59" else time
    return try {
        Either.Success(LocalTime.parse(adjustedTime, DateTimeFormatter.ISO_LOCAL_TIME))
    } catch (e: Exception) {
        Either.Error(e)
    }
}

fun RemoteServicePointOpeningHour.openDayToDayOfWeek(): DayOfWeek? = openDay.toDayOfWeek()

/**
 * Opening hours grouped by weekday; a day with several rows keeps each interval. The first entry
 * that does not parse fails the whole map.
 */
fun List<RemoteServicePointOpeningHour>.toOpeningHours():
        Either<Exception, Map<DayOfWeek, List<ClosedRange<LocalTime>>>> {
    val result = linkedMapOf<DayOfWeek, MutableList<ClosedRange<LocalTime>>>()
    forEach { hour ->
        val day = hour.openDayToDayOfWeek()
            ?: return Either.Error(Exception("openDayToDayOfWeek failed: ${hour.openDay}"))
        val openTime = hour.openTime ?: return Either.Error(Exception("openTime null"))
        val closeTime = hour.closeTime ?: return Either.Error(Exception("closeTime null"))
        val open = when (val time = getDistributionPointLocalTime(openTime)) {
            is Either.Error -> return time
            is Either.Success -> time.value
        }
        val close = when (val time = getDistributionPointLocalTime(closeTime)) {
            is Either.Error -> return time
            is Either.Success -> time.value
        }
        result.getOrPut(day) { mutableListOf() }.add(open..close)
    }
    return Either.Success(result)
}

/**
 * Latest drop-off time per weekday, taken from the "Parcel" product or else "All products"; only
 * the first time slot counts. One bad day fails the whole map.
 */
fun RemoteServicePointDropOff.toDropOffTimes(): Either<Exception, Map<DayOfWeek, LocalTime>> {
    val parcelProduct =
        products?.find { it.name == "Parcel" } ?: products?.find { it.name == "All products" }
    val guaranteedDropOffTime = parcelProduct
        ?.timeSlots
        ?.firstOrNull()
        ?.guaranteedDropOffTime
        ?: return Either.Error(IllegalArgumentException("Failed to find guaranteedDropOffTime"))

    return Either.Success(guaranteedDropOffTime.associate { dropOffTime ->
        val dayOfWeek = dropOffTime.day.toDayOfWeek()
            ?: return Either.Error(IllegalArgumentException("dayOfWeek failed for day: ${dropOffTime.day}"))
        val latestTime = dropOffTime.latestTime
            ?: return Either.Error(IllegalArgumentException("guaranteedDropOffTime.latestTime null"))
        when (val time = getDistributionPointLocalTime(latestTime)) {
            is Either.Error -> return time
            is Either.Success -> dayOfWeek to time.value
        }
    })
}

/**
 * Each special date covers the one day named by its reason; a missing open time becomes 00:00 and
 * a missing close time 23:59.
 */
fun List<RemoteServicePointSpecialDate>.toSpecialDates(): List<SpecialDate> =
    map {
        SpecialDate(
            holidayName = it.reason,
            isClosed = it.isClosed,
            startDate = dateForSpecialDatesReasonString(it.reason),
            endDate = dateForSpecialDatesReasonString(it.reason),
            openTime = it.openTime.takeUnless { s -> s.isNullOrEmpty() } ?: "00:00",
            closeTime = it.closeTime.takeUnless { s -> s.isNullOrEmpty() } ?: "23:59"
        )
    }

/**
 * A point is usable only with an EPSG:4326 coordinate, an id, a full visiting address, at least
 * one postal-service opening hour, and collection not explicitly false; a null collection passes.
 */
fun RemoteServicePoint.isValid(): Boolean =
    coordinates?.any { it.srId == "EPSG:4326" } == true &&
        servicePointId != null &&
        visitingAddress?.postalCode != null &&
        visitingAddress.countryCode != null &&
        visitingAddress.city != null &&
        visitingAddress.streetName != null &&
        visitingAddress.streetNumber != null &&
        openingHours?.postalServices?.isNotEmpty() ?: false &&
        collection != false
