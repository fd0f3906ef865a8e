/*
 * Picks the first theme whose month-day window contains a given date. It builds concrete start and
 * end dates for each theme and falls back to the default theme when none fits.
 */
package com.zendeno.common.apptheme

import com.zendeno.common.apptheme.data.AppThemeData
import org.threeten.bp.LocalDate

object AppThemeUtils {

    // A theme whose end lies before its start in the calendar year spans the turn of the year
    private fun yearRange(data: AppThemeData, now: LocalDate): Pair<Int, Int> {
        val year = now.year
        return if (data.end.month >= data.start.month && (data.end.month != data.start.month || data.end.day >= data.start.day)) {
            year to year
        } else {
            // For a wrapping theme such as Dec 1 to Feb 28 on 2024-01-10, January is before
            // December, so the window is 2023-12-01 to 2024-02-28.
            if (now.monthValue >= data.start.month) {
                year to year + 1
            } else {
                (year - 1) to year
            }
        }
    }

    fun calcCurrentAppTheme(list: List<AppThemeData>?, now: LocalDate): ZendeNoAppTheme {
        val appTheme = list?.firstOrNull { data ->
            val (year1, year2) = yearRange(data, now)

            val start = LocalDate.of(year1, data.start.month, data.start.day)
            val end = LocalDate.of(year2, data.end.month, data.end.day)

            (now.isAfter(start) || now.isEqual(start)) && (now.isBefore(end) || now.isEqual(end))
        }
        // A null list, no matching window, or a name the enum doesn't know all give DEFAULT.
        return ZendeNoAppTheme.fromString(appTheme?.name ?: "default")
    }
}
