/*
 * Classifies an instant by calendar day: weekday name in the default locale, and whether it is
 * today, yesterday or within the last seven days. isToday always uses the device clock, the others
 * an injectable Clock.
 */
package com.zendeno.common.utils

import android.text.format.DateUtils
import java.util.Locale
import org.threeten.bp.Clock
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.format.TextStyle
import org.threeten.bp.temporal.ChronoUnit

fun Instant.getDayName(): String {
    val date = atZone(ZoneId.systemDefault()).toLocalDate()
    val dayOfWeek = date.dayOfWeek
    return dayOfWeek.getDisplayName(TextStyle.FULL, Locale.getDefault())
}

fun Instant.isToday(): Boolean {
    return DateUtils.isToday(this.toEpochMilli())
}

fun Instant.isYesterday(clock: Clock = Clock.systemDefaultZone()): Boolean {
    val date = atZone(clock.zone).toLocalDate()
    val yesterday = LocalDate.now(clock).minusDays(1)
    return date == yesterday
}

fun Instant.isWithinPastSixDays(clock: Clock = Clock.systemDefaultZone()): Boolean {
    val targetDate = atZone(clock.zone).toLocalDate()
    val today = LocalDate.now(clock)

    // Negative for future dates; three days ago gives 3 and passes, seven days ago gives 7 and
    // fails.
    val daysBetween = targetDate.until(today, ChronoUnit.DAYS)

    return daysBetween in 0..6
}
