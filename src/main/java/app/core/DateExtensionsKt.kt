/*
 * Compares an Instant with calendar days and names its weekday; isToday and getDayName use the
 * device zone, while the other two take both today's date and the zone from the given Clock.
 */
package app.core

import android.text.format.DateUtils

import java.util.Locale

import org.threeten.bp.Clock
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.format.TextStyle.FULL
import org.threeten.bp.temporal.ChronoUnit.DAYS

fun Instant.isToday() = DateUtils.isToday(this.toEpochMilli())

fun Instant.isTomorrow(clock: Clock = Clock.systemDefaultZone()) =
    this.atZone(clock.zone).toLocalDate() ==
            LocalDate.now(clock).plusDays(1)

fun Instant.isWithinLastWeek(clock: Clock = Clock.systemDefaultZone()) =
    LocalDate.now(clock).let { now ->
        val eventDate = this.atZone(clock.zone).toLocalDate()
        // Yesterday gives 1 and a future date gives a negative count, so 0..6 means today or one
        // of the six days before.
        val n = eventDate.until(now, DAYS)

        n in 0..6
    }

fun Instant.getDayName() =
    this.atZone(ZoneId.systemDefault())
        .toLocalDate()
        .dayOfWeek
        .getDisplayName(FULL, Locale.getDefault())
