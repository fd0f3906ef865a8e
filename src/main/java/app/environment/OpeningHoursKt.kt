/*
 * Converts raw service point schedule data into typed times and reports parse problems as
 * ApiResult.Failure instead of throwing. parseTime underlies parseTimeRange,
 * parseGuaranteedDropOff and parseOpeningHours. Those functions return early from inside their map
 * or associate lambdas, so the first bad entry aborts the whole result.
 */
package app.environment

import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime
import com.zendeno.location.SpecialDate
import org.threeten.bp.format.DateTimeFormatter
import app.dispatch.ApiResult
import app.dispatch.ApiResult.Failure
import app.dispatch.ApiResult.Success

fun parseTime(time: String): ApiResult<LocalTime> {
    // Times starting with "24" are treated as the last minute of the day.
    val adjustedTime = if (time.startsWith("24")) "23:59" else time

    return try {
        // Any exception from parsing, such as one for a malformed string, is caught below. Because
        // the check is only a prefix match, "24:30" also becomes 23:59.
        Success(LocalTime.V(adjustedTime, DateTimeFormatter.k))
    } catch (e: Exception) {
        Failure(e)
    }
}

/**
 * The open time is parsed first, so when both strings are bad the returned failure describes the
 * open time.
 */
fun parseTimeRange(openTime: String, closeTime: String): ApiResult<ClosedRange<LocalTime>> {
    val open = when (val result = parseTime(openTime)) {
        is Failure -> return result
        is Success -> result.value
    }

    val close = when (val result = parseTime(closeTime)) {
        is Failure -> return result
        is Success -> result.value
    }

    return Success(open..close)
}

fun RemoteServicePointDropOff.parseGuaranteedDropOff(): ApiResult<Map<DayOfWeek, LocalTime>> {
    // Filter for "Parcel" first and fall back to "All products" if that is not found.
    val parcelProduct =
        products?.find { it.name == "Parcel" } ?: products?.find { it.name == "All products" }

    // Only the first time slot of the chosen product is read. A null products list, no matching
    // product or no slots all lead to the failure below.
    val guaranteedDropOffTime = parcelProduct
        ?.timeSlots
        ?.firstOrNull()
        ?.guaranteedDropOffTime

    return when {
        guaranteedDropOffTime == null -> {
            Failure(IllegalArgumentException("Failed to find guaranteedDropOffTime"))
        }
        else -> {
            // associate keeps the last pair for each day, so a repeated day overrides earlier
            // entries, and an empty list gives an empty map.
            Success(guaranteedDropOffTime.associate { dropOffTime ->
                val dayOfWeek = dropOffTime.day.dayOfWeek()
                    ?: return Failure(IllegalArgumentException("dayOfWeek failed for day: ${dropOffTime.day}"))

                val latestTime =
                    dropOffTime.latestTime
                        ?: return Failure(IllegalArgumentException("guaranteedDropOffTime.latestTime null"))
                when (val time = parseTime(latestTime)) {
                    is Failure -> return Failure(time.error)
                    is Success -> dayOfWeek to time.value
                }
            })
        }
    }
}

internal fun List<RemoteOpeningDay>.parseOpeningHours(): ApiResult<Map<DayOfWeek, List<ClosedRange<LocalTime>>>> {
    // Each day maps to a list of its ranges. A repeated day adds a further range, in input order.
    return Success(map { day ->
        val dayOfWeek = day.openDayOfWeek() ?: return Failure(
            Exception("openDayToDayOfWeek failed: ${day.openDay}")
        )

        val openTime = day.openTime ?: return Failure(Exception("openTime null"))
        val closeTime = day.closeTime ?: return Failure(Exception("closeTime null"))

        // Example: Monday 08:00–12:00 and Monday 13:00–17:00 give MONDAY mapped to both ranges,
        // while days absent from the input are absent from the map.
        when (val t = parseTimeRange(openTime = openTime, closeTime = closeTime)) {
            is Failure -> return Failure(t.error)
            is Success -> dayOfWeek to t.value
        }
    }.groupBy({ it.first }, { it.second }))
}

fun List<RemoteServicePointSpecialDate>.toSpecialDates(): List<SpecialDate> =
    map {
        // The start and end dates both come from holidayToInstant on the same reason. Missing or
        // empty times widen to the whole day, 00:00 to 23:59.
        SpecialDate(
            reason = it.reason,
            isClosed = it.isClosed,
            startDate = it.reason.holidayToInstant(),
            endDate = it.reason.holidayToInstant(),
            openTime = it.openTime.takeUnless { s -> s.isNullOrEmpty() }
                ?: "00:00",
            closeTime = it.closeTime.takeUnless { s -> s.isNullOrEmpty() }
                ?: "23:59"
        )
    }
