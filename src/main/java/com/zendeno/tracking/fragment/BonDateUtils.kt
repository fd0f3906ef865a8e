/*
 * Turns the gap between two epoch-millisecond instants into a short relative label: whole minutes
 * under an hour, whole hours under a day, otherwise a numeric date for the given time. The caller
 * supplies the singular and plural format strings, each expected to take one integer placeholder.
 */
package com.zendeno.tracking.fragment

import android.content.Context
import android.text.format.DateUtils
import kotlin.math.abs

object BonDateUtils {

    private fun formatQuantity(quantityString: String, count: Int): String =
            String.format(quantityString, count)

    fun getRelativeTimeSpanString(
            time: Long,
            now: Long,
            context: Context,
            minuteAgo: String,
            minutesAgo: String,
            hourAgo: String,
            hoursAgo: String
            ): CharSequence {
        val diff = now - time
        // Only the size of the gap matters, so a time ahead of now is labelled exactly like one
        // behind it.
        val millis = abs(diff)

        return when {
            millis < DateUtils.HOUR_IN_MILLIS -> {
                // Integer division truncates, e.g. 119000 ms gives 1 and the singular string,
                // while anything under 60000 ms gives 0 and the plural string.
                val count = (millis / DateUtils.MINUTE_IN_MILLIS)

                val quantityString = if (count == 1L) minuteAgo else minutesAgo
                formatQuantity(quantityString, count.toInt())
            }
            millis < DateUtils.DAY_IN_MILLIS -> {
                // For example, 5400000 ms (90 minutes) truncates to 1 and picks hourAgo.
                val count = (millis / DateUtils.HOUR_IN_MILLIS)

                val quantityString = if (count == 1L) hourAgo else hoursAgo
                formatQuantity(quantityString, count.toInt())
            }
            else -> DateUtils.formatDateTime(context, time, DateUtils.FORMAT_NUMERIC_DATE)
        }
    }
}
