/*
 * Builds a localized status line such as "open until" or "opens at" for a location, from its
 * weekly opening hours and a list of special dates. getOpeningTimeForServicePoint looks for a
 * special date on the given day. A matching special date is formatted by getOpeningTimeForDate;
 * otherwise getOpeningTimeForRandomDay reads the weekly schedule. When a day yields no message,
 * these functions call one another with the next day at midnight, so the search walks forward a
 * day at a time. The today argument decides which day counts as today, and timeFormatter renders
 * weekly-schedule times.
 */
package com.zendeno.location

import android.content.Context
import com.zendeno.common.translations.R
import java.text.DecimalFormat
import java.util.Locale
import org.threeten.bp.DayOfWeek
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.TextStyle
import org.threeten.bp.temporal.ChronoUnit
import timber.log.Timber

/**
 * endOfDay is 23:59 with no seconds, so isOpen247 matches only ranges stored exactly as
 * 00:00..23:59.
 */
private val startOfDay = LocalTime.of(0, 0)
private val endOfDay = LocalTime.of(23, 59)

/**
 * Checks the time part of date against the special date's window. Inside the window it gives "open
 * until" the close time for today, or "opens at" for another day. Before openTime it gives "opens
 * at". Otherwise it moves to the next available day. Special-date times are inserted as stored,
 * without timeFormatter.
 */
private fun getOpeningTimeForDate(
    context: Context,
    specialDate: SpecialDate,
    specialDatesList: List<SpecialDate>,
    openingHours: Map<DayOfWeek, List<ClosedRange<LocalTime>>>,
    date: LocalDateTime,
    isSecondSpecialDate: Boolean = false,
    today: LocalDateTime,
    timeFormatter: ((LocalTime) -> String),
): String {
    val currentLocalTime = date.toLocalTime()
    // The Boolean tells whether date falls on today, and the String is the day label used in
    // "opens at".
    val (areInSameDay, day) = describeDay(date, context, today)

    // If special date is not closed we need to validate start and close date
    return when {
        isOpenForHoliday(specialDate, currentLocalTime) -> {
            if (areInSameDay) {
                context.getString(R.string.open_until, specialDate.closeTime)
            } else {
                context.getString(R.string.opens_at, day, specialDate.openTime)
            }
        }

        // Only reached outside the open window, so this covers times from midnight up to openTime.
        isWithinOpenRange(specialDate, currentLocalTime) -> {
            context.getString(R.string.opens_at, day, specialDate.openTime)
        }

        else -> {
            if (isSecondSpecialDate) {
                // Should never end up here.
                Timber.e("Failed to calculate opening time for Service Point")
                context.getString(R.string.closed)
            }

            // Validating only the next available day for special dates
            val nextAvailableDay = checkForNextAvailableDay(specialDatesList, date)
            // The nested call passes isSecondSpecialDate as true; with no open special date ahead,
            // the weekly schedule for the returned day is used instead.
            nextAvailableDay.nextSpecialDate?.let {
                getOpeningTimeForDate(
                    context,
                    it,
                    specialDatesList,
                    openingHours,
                    nextAvailableDay.date,
                    true,
                    today,
                    timeFormatter,
                )
            }
                ?: getOpeningTimeForRandomDay(
                    context,
                    openingHours,
                    specialDatesList,
                    nextAvailableDay.date,
                    today,
                    timeFormatter,
                )
        }
    }
}

/**
 * Both instants are cut to whole UTC days. For example, 10:00 and 23:30 on one UTC day give true,
 * while 23:30 and 00:10 the next day give false.
 */
fun areInSameDay(date1: Instant, date2: Instant): Boolean =
    date1.truncatedTo(ChronoUnit.DAYS) == date2.truncatedTo(ChronoUnit.DAYS)

/**
 * Walks forward from the day after day, skipping days whose special date is closed, and returns
 * the first day with an open special date. If a day has no special date, it returns that day with
 * a null entry.
 */
fun checkForNextAvailableDay(
    specialDatesList: List<SpecialDate>,
    day: LocalDateTime,
): NextAvailableDay {
    // Hour, minute and second are reset so the day starts at midnight.
    var nextDay = day.plusDays(1).withHour(0).withMinute(0).withSecond(0)

    // Runs once per list entry, so at most that many consecutive closed days are skipped. For
    // example, with two entries both closed on consecutive days, it returns the day after both
    // with no special date.
    repeat(specialDatesList.indices.count()) {
        val nextSpecialDate = specialDatesList.find { specialDate ->
            areInSameDay(specialDate.startDate, nextDay.toInstant(ZoneOffset.UTC))
        }

        if (nextSpecialDate != null) {
            if (!nextSpecialDate.isClosed) {
                return NextAvailableDay(nextDay, nextSpecialDate)
            } else {
                nextDay = nextDay.plusDays(1)
            }
        }
    }

    // A null special date tells callers to fall back to the weekly hours for this date.
    return NextAvailableDay(date = nextDay, nextSpecialDate = null)
}

/**
 * Uses the weekly schedule for the weekday of date and looks at no more than its first two ranges.
 * When no range yields a message, it continues with the next day.
 */
fun getOpeningTimeForRandomDay(
    context: Context,
    openingHours: Map<DayOfWeek, List<ClosedRange<LocalTime>>>,
    specialDatesList: List<SpecialDate>,
    date: LocalDateTime,
    today: LocalDateTime,
    timeFormatter: ((LocalTime) -> String)
): String {
    val currentLocalTime = date.toLocalTime()
    // An empty schedule ends the search right away, before any day rollover could start.
    if (openingHours.isEmpty()) return context.getString(R.string.closed)
    val (isToday, formattedWeekAndDay) = describeDay(date, context, today)

    // For a day other than today, the 24/7 text is prefixed with the weekday name in the default
    // locale.
    if (isOpen247(openingHours)) {
        return if (isToday) {
            context.getString(R.string.open_247)
        } else {
            "${date.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.getDefault())} ${context.getString(
                R.string.open_247,
            )}"
        }
    }

    // A weekday with no entry leaves statusMsg null, which sends the search to the next day.
    val times = openingHours[date.dayOfWeek]
    var statusMsg: String? = null
    times?.also {
        val first = it.first()
        val second = it.getOrNull(1)
        // Example: today at 12:00 with ranges 08:00–11:00 and 13:00–17:00. Neither range contains
        // 12:00 and 08:00 is not after it, but 13:00 is, so the result is "opens at" today 13:00.
        statusMsg = when {
            // Opened today
            isToday -> when {
                // First interval today and no other later today
                first.contains(currentLocalTime) && second == null -> {
                    formatOpenUntil(context, first.endInclusive, timeFormatter)
                }

                // First interval today
                first.contains(currentLocalTime) -> {
                    // When a later range exists that day, the current range is shown as an
                    // interval rather than "open until".
                    first.asIntervalString()
                }

                // Second interval today
                second?.contains(currentLocalTime) == true -> {
                    formatOpenUntil(context, second.endInclusive, timeFormatter)
                }

                // before first
                first.start.isAfter(currentLocalTime) -> {
                    formatOpensAt(context, first.start, formattedWeekAndDay, timeFormatter)
                }

                // before second
                second?.start?.isAfter(currentLocalTime) == true -> {
                    formatOpensAt(context, second.start, formattedWeekAndDay, timeFormatter)
                }

                // Otherwise nil so we look for other date
                else -> null
            }

            // Date in the future
            else -> when {
                // First interval of that day
                else -> formatOpensAt(context, first.start, formattedWeekAndDay, timeFormatter)
            }
        }
    }

    // A null message means today's ranges are all past, or the weekday has no entry. It then
    // retries from the next midnight through getOpeningTimeForServicePoint, so that day's special
    // dates are checked first.
    return statusMsg ?: when (date.dayOfWeek) {
        else -> {
            val nextDay = date
                .plusDays(1)
                .withHour(0)
                .withMinute(0)
                .withSecond(0)
            getOpeningTimeForServicePoint(
                context,
                specialDatesList,
                openingHours,
                nextDay,
                today,
                timeFormatter,
            )
        }
    }
}

fun getOpeningTimeForServicePoint(
    context: Context,
    specialDatesList: List<SpecialDate>,
    openingHours: Map<DayOfWeek, List<ClosedRange<LocalTime>>>,
    date: LocalDateTime,
    today: LocalDateTime,
    timeFormatter: ((LocalTime) -> String),
): String {
    // Only startDate is compared, by UTC day, with the requested date.
    val nextSpecialDate = specialDatesList.find { specialDate ->
        areInSameDay(specialDate.startDate, date.toInstant(ZoneOffset.UTC))
    }

    return if (nextSpecialDate == null) {
        getOpeningTimeForRandomDay(context, openingHours, specialDatesList, date, today, timeFormatter)
    } else {
        if (!nextSpecialDate.isClosed) {
            getOpeningTimeForDate(
                context,
                nextSpecialDate,
                specialDatesList,
                openingHours,
                date,
                today = today,
                timeFormatter = timeFormatter,
            )
        } else {
            // The closed special date blocks this day, so the search continues from the next day
            // that is not closed.
            val nextAvailableDay = checkForNextAvailableDay(specialDatesList, date)

            nextAvailableDay.nextSpecialDate
                ?.let {
                    getOpeningTimeForDate(
                        context,
                        it,
                        specialDatesList,
                        openingHours,
                        nextAvailableDay.date,
                        today = today,
                        timeFormatter = timeFormatter,
                    )
                }
                ?: getOpeningTimeForRandomDay(
                    context,
                    openingHours,
                    specialDatesList,
                    nextAvailableDay.date,
                    today,
                    timeFormatter,
                )
        }
    }
}

/**
 * Compares zero-padded "HH:mm:ss" strings, whose alphabetical order matches time order. For
 * example, open "09:00", close "17:00" and current time 12:30:05 give "12:30:05" within
 * "09:00:00".."17:00:00", which is true. A closed special date always gives false.
 */
fun isOpenForHoliday(specialDate: SpecialDate, currentLocalTime: LocalTime): Boolean {
    if (!specialDate.isClosed) {
        return ("${specialDate.openTime}:00".."${specialDate.closeTime}:00").contains(
            "${DecimalFormat("00").format(currentLocalTime.hour)}:" +
                "${DecimalFormat("00").format(currentLocalTime.minute)}:" +
                DecimalFormat("00").format(currentLocalTime.second),
        )
    }
    return false
}

/**
 * True from midnight through openTime inclusive. For example, openTime "09:00" and 08:15:00 give
 * true.
 */
private fun isWithinOpenRange(specialDate: SpecialDate, currentLocalTime: LocalTime) =
    ("00:00:00".."${specialDate.openTime}:00")
        .contains(
            "${DecimalFormat("00").format(currentLocalTime.hour)}:" +
                "${DecimalFormat("00").format(currentLocalTime.minute)}:" +
                DecimalFormat("00").format(currentLocalTime.second),
        )

/**
 * Labels date as today, as tomorrow when its weekday matches tomorrow's weekday, or otherwise with
 * the full weekday name in the default locale.
 */
private fun describeDay(date: LocalDateTime, context: Context, today: LocalDateTime): Pair<Boolean, String> {
    val areInSameDay = areInSameDay(
        today.toInstant(ZoneOffset.UTC),
        date.toInstant(ZoneOffset.UTC),
    )
    val tomorrow = today.plusDays(1)

    val day = when {
        areInSameDay -> context.getString(R.string.ost_se_receipt_list_today)
        tomorrow.dayOfWeek == date.dayOfWeek -> context.getString(R.string.opening_hour_tomorrow)
        else -> date.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.getDefault())
    }

    return areInSameDay to day
}

private fun formatOpenUntil(context: Context, closeTime: LocalTime, timeFormatter: ((LocalTime) -> String)) =
    context.getString(R.string.open_until, timeFormatter(closeTime))

private fun formatOpensAt(
    context: Context,
    printTime: LocalTime,
    dayOfWeek: String,
    timeFormatter: (LocalTime) -> String,
) = context.getString(R.string.opens_at, dayOfWeek, timeFormatter(printTime))

/**
 * True only when all seven weekdays are present and each one has the single range 00:00..23:59.
 */
private fun isOpen247(openingHours: Map<DayOfWeek, List<ClosedRange<LocalTime>>>): Boolean {
    return openingHours.size == 7 && openingHours.all {
        it.value.size == 1 && it.value.first() == startOfDay..endOfDay
    }
}
