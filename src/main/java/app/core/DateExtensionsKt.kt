package app.core

import android.text.format.DateUtils

import java.util.Locale

import org.threeten.bp.Clock as a_2
import org.threeten.bp.Instant as d_2
import org.threeten.bp.LocalDate as e_2
import org.threeten.bp.ZoneId as p_2
import org.threeten.bp.format.TextStyle.FULL
import org.threeten.bp.temporal.ChronoUnit.DAYS

fun d_2.isToday() = DateUtils.isToday(this.toEpochMilli())

fun d_2.isTomorrow(clock: a_2 = a_2.systemDefaultZone()) =
    this.atZone(clock.zone).toLocalDate() ==
            e_2.now(clock).plusDays(1)

fun d_2.isWithinLastWeek(clock: a_2 = a_2.systemDefaultZone()) =
    e_2.now(clock).let { now ->
        val eventDate = this.atZone(clock.zone).toLocalDate()
        // This counts days from the event date to today. 0 is today, 6 is six days ago, and future
        // dates give negatives and fail the range.
        val n = eventDate.until(now, DAYS)

        n in 0..6
    }

fun d_2.getDayName() =
    this.atZone(p_2.systemDefault())
        .toLocalDate()
        .dayOfWeek
        .getDisplayName(FULL, Locale.getDefault())
