/*
 * Builds a localized one-line opening-hours text for a location from a weekly schedule of time
 * ranges and a list of special dates. getOpeningHoursText reads the weekly schedule for the given
 * date. When no open time remains that day, it moves to the next midnight and hands off to
 * getOpeningTextFromSpecialDates, which checks whether that day is a special date. The two
 * functions call each other forward, day by day, until one of them produces a text. Special dates
 * are matched by UTC day through isSameDay, and findNextOpeningDay skips over consecutive closed
 * special dates.
 */
package app.location

import android.content.Context
import app.logging.ErrorLogger
import app.resources2.StringIds
import com.zendeno.location.SpecialDate
import java.text.DecimalFormat
import java.text.Format
import java.util.Locale
import org.threeten.bp.DayOfWeek
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.TextStyle
import org.threeten.bp.temporal.ChronoUnit

/**
 * Both instants are cut to whole UTC days before comparing, so 02:00 and 23:00 UTC on one date
 * count as the same day whatever the device time zone.
 */
fun isSameDay(date1: Instant, date2: Instant): Boolean {
    return date1.truncatedTo(ChronoUnit.DAYS) == date2.truncatedTo(ChronoUnit.DAYS)
}

fun findNextOpeningDay(
    specialDatesList: List<SpecialDate>,
    day: LocalDateTime
): NextAvailableDay {
    // Starts at midnight after day. Each pass looks up nextDate among the special dates: an open
    // match returns at once, a closed match advances one day, and no match leaves nextDate
    // unchanged. The loop runs at most once per list element, which bounds how many closed days
    // can be skipped.
    var nextDate = day.plusDays(1).withHour(0).withMinute(0).withSecond(0)
    for ((i, _) in specialDatesList.withIndex()) {
        val found = specialDatesList.find {
            isSameDay(it.startDate, nextDate.toInstant(ZoneOffset.UTC))
        }
        if (found != null) {
            if (!found.isClosed) {
                return NextAvailableDay(nextDate, found)
            } else {
                // Moves ahead one day, so the next pass checks the following date.
                nextDate = nextDate.plusDays(1)
            }
        }
    }

    // A null special date tells callers that the weekly schedule applies for this date.
    return NextAvailableDay(nextDate, null)
}

private fun dayLabel(
    date: LocalDateTime,
    context: Context,
    today: LocalDateTime
): Pair<Boolean, String> {
    // Returns whether date is today (by UTC day) together with a label: the today string, the
    // tomorrow string, or the full weekday name in the default locale.
    val isThisDay = isSameDay(today.toInstant(ZoneOffset.UTC), date.toInstant(ZoneOffset.UTC))
    val tomorrow = today.plusDays(1)

    val day = when {
        isThisDay -> context.getString(StringIds.ost_se_receipt_list_today)
        // Compares weekdays only, not full dates.
        tomorrow.dayOfWeek == date.dayOfWeek -> context.getString(StringIds.opening_hour_tomorrow)
        else -> date.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.getDefault())
    }

    return Pair(isThisDay, day)
}

private fun formatCloseTime(
    context: Context,
    closeTime: LocalTime,
    timeFormatter: (LocalTime) -> String
): String {
    // The close time goes through the caller's formatter before being inserted into open_until.
    return context.getString(StringIds.open_until, timeFormatter(closeTime))
}

fun getOpeningHoursText(
    context: Context,
    openingHours: Map<DayOfWeek, List<ClosedRange<LocalTime>>>,
    specialDatesList: List<SpecialDate>,
    date: LocalDateTime,
    today: LocalDateTime,
    timeFormatter: (LocalTime) -> String
): String {
    // Only the time of day of date is compared against today's periods.
    val currentTime = date.toLocalTime()

    // If openingHours is empty then always show "Closed".
    if (openingHours.isEmpty()) {
        return context.getString(StringIds.closed)
    }

    val (isThisDay, day) = dayLabel(date, context, today)

    // When every weekday holds the single range 00:00..23:59, the text is open_247, prefixed with
    // the weekday name unless date is today.
    if (isOpen24Hours(openingHours)) {
        return if (isThisDay) {
            context.getString(StringIds.open_247)
        } else {
            date.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.getDefault()) + " " +
                    context.getString(StringIds.open_247)
        }
    }

    // A weekday with no entry gives a null openingText, so the search moves to the next day. Only
    // the first two periods of a day are ever considered.
    val openingPeriods = openingHours[date.dayOfWeek]
    val openingText = openingPeriods?.let {
        val morningPeriod = it.first()
        val afternoonPeriod = it.getOrNull(1)

        // Today's cases are tried in order, for example with 08:00..12:00 and 13:00..17:00. At
        // 10:00 the first period contains the time, so formatOpeningPeriod is used. At 12:30 the
        // time is past the first start but before the second start, so the text is opens at 13:00
        // with today's label. After 17:00 every case fails, giving null.
        if (isThisDay) {
            when {
                morningPeriod.contains(currentTime) && afternoonPeriod == null -> {
                    formatCloseTime(context, morningPeriod.endInclusive, timeFormatter)
                }

                morningPeriod.contains(currentTime) -> {
                    morningPeriod.formatOpeningPeriod()
                }

                afternoonPeriod?.contains(currentTime) == true -> {
                    formatCloseTime(context, afternoonPeriod.endInclusive, timeFormatter)
                }

                morningPeriod.start.isAfter(currentTime) -> {
                    formatOpensAt(context, morningPeriod.start, day, timeFormatter)
                }

                afternoonPeriod?.start?.isAfter(currentTime) == true -> {
                    formatOpensAt(context, afternoonPeriod.start, day, timeFormatter)
                }

                else -> null
            }
        } else {
            // For a date that is not today, the text is always the first period's start, whatever
            // the time.
            formatOpensAt(context, morningPeriod.start, day, timeFormatter)
        }
    }

    // Null means no open time remains on this date, so the search restarts at the next midnight,
    // checking special dates first.
    return openingText ?: run {
        val nextDay = date.plusDays(1).withHour(0).withMinute(0).withSecond(0)
        getOpeningTextFromSpecialDates(
            context,
            specialDatesList,
            openingHours,
            nextDay,
            today,
            timeFormatter
        )
    }
}

fun getOpeningTextFromSpecialDates(
    context: Context,
    specialDatesList: List<SpecialDate>,
    openingHours: Map<DayOfWeek, List<ClosedRange<LocalTime>>>,
    date: LocalDateTime,
    today: LocalDateTime,
    timeFormatter: (LocalTime) -> String
): String {
    // Check if the current day matches a date in special dates
    val specialDate = specialDatesList.find {
        // With no special date for this day, the weekly schedule decides for the same date.
        isSameDay(it.startDate, date.toInstant(ZoneOffset.UTC))
    } ?: return getOpeningHoursText(
        context,
        openingHours,
        specialDatesList,
        date,
        today,
        timeFormatter
    )

    // An open special date decides through its own hours; false marks this as the first nested
    // call.
    if (!specialDate.isClosed) {
        return getSpecialDateText(
            context,
            specialDate,
            specialDatesList,
            openingHours,
            date,
            false,
            today,
            timeFormatter
        )
    }

    // A closed special date sends the search forward past consecutive closed special dates,
    // starting the day after.
    val nextDay = findNextOpeningDay(specialDatesList, date)

    // Null means the date reached is not a special date, so the weekly schedule is used for it.
    if (nextDay.nextSpecialDate == null) {
        return getOpeningHoursText(
            context,
            openingHours,
            specialDatesList,
            nextDay.date,
            today,
            timeFormatter
        )
    } else {
        // Found a next opening day
        return getSpecialDateText(
            context,
            nextDay.nextSpecialDate,
            specialDatesList,
            openingHours,
            nextDay.date,
            false,
            today,
            timeFormatter
        )
    }
}

private fun getSpecialDateText(
    context: Context,
    specialDate: SpecialDate,
    specialDatesList: List<SpecialDate>,
    openingHours: Map<DayOfWeek, List<ClosedRange<LocalTime>>>,
    date: LocalDateTime,
    useRecursion: Boolean,
    today: LocalDateTime,
    timeFormatter: (LocalTime) -> String
): String {
    val currentLocalTime = date.toLocalTime()
    // Special-date times are inserted as stored, not through timeFormatter.
    val (isThisDay, day) = dayLabel(date, context, today)

    // When place is open check when will close.
    if (isWithinSpecialHours(specialDate, currentLocalTime)) {
        return if (isThisDay) {
            context.getString(StringIds.open_until, specialDate.closeTime)
        } else {
            (context.getString(
                StringIds.opens_at,
                day,
                specialDate.openTime
            ))
        }
    }

    // Before the special open time the answer is opens_at.
    if (specialDate.isBeforeOpenTime(currentLocalTime)) {
        return (context.getString(
            StringIds.opens_at,
            day,
            specialDate.openTime
        ))
    }

    // When place is closed, but have special dates - Find the special date for the next date that have open.
    if (useRecursion) {
        ErrorLogger.log("Failed to calculate opening time for Service Point")
        context.getString(StringIds.closed)
    }

    // Past the special closing time, the search looks forward from the next day, the same way
    // getOpeningTextFromSpecialDates does. A nested special-date call passes true.
    val nextSpecialDate = findNextOpeningDay(specialDatesList, date)
    return if (nextSpecialDate.nextSpecialDate == null) {
        getOpeningHoursText(
            context,
            openingHours,
            specialDatesList,
            nextSpecialDate.date,
            today,
            timeFormatter
        )
    } else {
        getSpecialDateText(
            context,
            nextSpecialDate.nextSpecialDate,
            specialDatesList,
            openingHours,
            nextSpecialDate.date,
            true,
            today,
            timeFormatter
        )
    }
}

private fun formatOpensAt(
    context: Context,
    openTime: LocalTime,
    day: String?,
    timeFormatter: (LocalTime) -> String
): String {
    // A null day is passed through to the format string unchanged.
    return context.getString(StringIds.opens_at, day, timeFormatter(openTime))
}


private val startOfDay = LocalTime.of(0, 0)
/**
 * A schedule counts as round the clock only when it ends at exactly 23:59.
 */
private val endOfDay = LocalTime.of(23, 59)

private fun isOpen24Hours(openingHours: Map<DayOfWeek, List<ClosedRange<LocalTime>>>): Boolean {
    // Requires an entry for all seven weekdays, each holding exactly one range.
    if (openingHours.size != 7) return false
    return openingHours.all {
        it.value.size == 1 && it.value.first() == startOfDay..endOfDay
    }
}

fun isWithinSpecialHours(specialDate: SpecialDate, currentLocalTime: LocalTime): Boolean {
    return if (!specialDate.isClosed) {
        // The comparison is on strings, lexicographically. ":00" seconds are appended to the
        // stored times, and the current time is built as zero-padded HH:mm:ss. For example, 09:00
        // and 17:30 give "09:00:00".."17:30:00": 17:30:00 is inside, 17:30:01 is not. This order
        // matches clock order only for zero-padded stored times.
        val openingPeriod =
            "${specialDate.openTime}:00".."${specialDate.closeTime}:00"
        val formatter: Format = DecimalFormat("00")
        openingPeriod.contains(
            "${formatter.format(currentLocalTime.hour)}:${
                formatter.format(
                    currentLocalTime.minute
                )
            }:${formatter.format(currentLocalTime.second)}"
        )
    } else {
        false
    }
}

private fun SpecialDate.isBeforeOpenTime(currentLocalTime: LocalTime): Boolean {
    val formatter: Format = DecimalFormat("00")
    // Uses the same string comparison from midnight up to the open time inclusive. At exactly the
    // open time, isWithinSpecialHours is checked first and wins.
    return ("00:00:00".."${this.openTime}:00")
        .contains(
            "${formatter.format(currentLocalTime.hour)}:${
                formatter.format(
                    currentLocalTime.minute
                )
            }:${formatter.format(currentLocalTime.second)}"
        )
}
