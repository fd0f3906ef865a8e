/*
 * Injectable formatter that keeps the application context, so callers can format without holding a
 * Context.
 */
package com.zendeno.common.utils

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import org.threeten.bp.OffsetDateTime

class DateFormatRepository @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    fun formatWithWeekdayMonthDateWithoutYear(offsetDateTime: OffsetDateTime): String {
        // Converting to Instant drops the offset, so DateUtils shows the time in the device's
        // zone.
        return offsetDateTime.toInstant().formatWithWeekdayMonthDateWithoutYear(context)
    }
}
