/*
 * Turns the gap between two epoch-millisecond times into "minutes ago" or "hours ago" text when
 * the gap is under a day, and into a numeric date otherwise. The format strings are supplied by
 * the caller.
 */
package app.tracking.ui2

import android.content.Context
import android.text.format.DateUtils
import kotlin.math.abs

/**
 * Formats timestamps as relative strings. (Will show "time ago" for recent timestamps.)
 */
object RelativeTimeFormatter {

    /**
     * Returns a [CharSequence] with relative time.
     */
    fun formatRelativeTime(
        timeInMillis: Long,
        currentTimeInMillis: Long,
        context: Context,
        minuteAgo: String,
        minutesAgo: String,
        hourAgo: String,
        hoursAgo: String
    ): CharSequence {
        // abs makes a timestamp in the future read like the same gap in the past.
        val diff = abs(currentTimeInMillis - timeInMillis)
        val minutes: Int
        return when {
            diff < MILLIS_IN_HOUR -> {
                // Division truncates, so 59 s gives 0 and uses the plural string, while 90 s gives
                // 1 and uses the singular one.
                minutes = (diff / MILLIS_IN_MINUTE).toInt()
                formatNumber(if (minutes == 1) minuteAgo else minutesAgo, minutes)
            }
            diff < MILLIS_IN_DAY -> {
                val hours = (diff / MILLIS_IN_HOUR).toInt()
                formatNumber(if (hours == 1) hourAgo else hoursAgo, hours)
            }
            else -> {
                // The date shown is timeInMillis itself, not the gap, formatted for the default
                // locale.
                DateUtils.formatDateTime(context, timeInMillis, DateUtils.FORMAT_NUMERIC_DATE)
            }
        }
    }

    private fun formatNumber(string: String, number: Int): String = string.format(number)
    private const val MILLIS_IN_MINUTE = 60 * 1000
    private const val MILLIS_IN_HOUR = 60 * MILLIS_IN_MINUTE
    private const val MILLIS_IN_DAY = 24 * MILLIS_IN_HOUR
}
