package location

import org.threeten.bp.LocalTime as g_2

/**
 * One day's opening and closing times; toMapItem reads the weekday from list position.
 */
data class OpeningHour(val openTime: g_2, val closeTime: g_2)
