/*
 * Picks the season whose month-day window contains a date, placing each window in concrete years
 * so that ranges crossing New Year also work.
 */
package ui

import app.theme.AppThemeData
import org.threeten.bp.LocalDate

object ThemeResolver {
    // Start and end years of the range; a range that wraps past New Year spans two years.
    private fun computeRange(range: AppThemeData, now: LocalDate): Pair<Int, Int> =
        if (range.end.month >= range.start.month && (range.end.month != range.start.month || range.end.day >= range.start.day)) {
            val year = now.year
            Pair(year, year)
        } else if (now.monthValue >= range.start.month) {
            val year = now.year
            Pair(year, year + 1)
        } else {
            val year = now.year
            Pair(year - 1, year)
        }

    fun findTheme(list: List<AppThemeData>?, now: LocalDate): Theme {
        val range: AppThemeData? = list?.firstOrNull { range ->
            val years = computeRange(range, now)
            val start: LocalDate = LocalDate.of(years.first, range.start.month, range.start.day)
            val end: LocalDate = LocalDate.of(years.second, range.end.month, range.end.day)
            (now.isAfter(start) || now.isEqual(start)) && (now.isBefore(end) || now.isEqual(end))
        }
        // No list or no match falls back to the default key, and an unknown season name also maps
        // to DEFAULT.
        return (range?.name ?: "default").let(Theme::fromKey)
    }
}
