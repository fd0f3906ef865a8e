/*
 * Shared helpers for the 24 whole-hour slots of a day and for lenient parsing that returns null
 * instead of throwing.
 */
package com.zendeno.map.busyhours

import java.util.Locale
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeParseException

fun getAllHours(): List<LocalTime> {
    return createAllHours()
}

private fun createAllHours() = (0..23).map { LocalTime.of(it, 0) }

/**
 * Matching ignores case, so "monday" gives MONDAY; null or unknown names give null.
 */
fun parseDayOfWeek(day: String?): DayOfWeek? {
    return day?.uppercase(Locale.ROOT)?.let {
        try {
            DayOfWeek.valueOf(it)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

}

fun parseTime(time: String?): LocalTime? {
    return time?.let {
        try {
            LocalTime.parse(it)
        } catch (e: DateTimeParseException) {
            null
        }
    }
}
