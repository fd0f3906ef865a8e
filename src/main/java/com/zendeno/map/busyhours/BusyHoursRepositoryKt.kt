/*
 * Lists the 24 whole hours of a day and turns nullable strings into a DayOfWeek or LocalTime,
 * giving null for null or unparseable input.
 */
@file:JvmName("BusyHoursRepositoryKt")

package com.zendeno.map.busyhours

import java.util.Locale
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeParseException

internal fun allHoursOfDay(): List<LocalTime> = (0..23).map { LocalTime.of(it, 0) }

/**
 * Uppercasing with Locale.ROOT lets "monday" match MONDAY whatever the device locale.
 */
public fun String?.parseDayOfWeek(): DayOfWeek? = this
    ?.uppercase(Locale.ROOT)
    ?.let { day ->
        try {
            DayOfWeek.valueOf(day)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

public fun String?.parseTime(): LocalTime? = this?.let { text ->
    try {
        // Parses ISO form only, so "09:30" succeeds but "9:30" returns null.
        LocalTime.parse(text)
    } catch (e: DateTimeParseException) {
        null
    }
}
