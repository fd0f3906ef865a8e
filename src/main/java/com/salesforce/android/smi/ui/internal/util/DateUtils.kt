package com.salesforce.android.smi.ui.internal.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Utility file for working with Unix timestamps and Date objects
 */
internal object DateUtils {
    /**
     * The number of seconds in a minute
     */
    const val SECONDS_PER_MINUTE = 60

    /**
     * @return whether the the timestamp is on today's date. NOTE: based on "default" timezone, not UTC
     */
    fun isToday(timestamp: Long) = android.text.format.DateUtils.isToday(timestamp)

    /**
     * @return whether two dates are on different calendar days. NOTE: based on "default" timezone, not UTC
     */
    fun isDifferentCalendarDay(before: Long, after: Long): Boolean {
        val calendarBefore = Calendar.getInstance().apply { timeInMillis = before }
        val calendarAfter = Calendar.getInstance().apply { timeInMillis = after }
        // Only the day of the year is compared, so the same date in different years counts as the
        // same day, e.g. March 3 of two consecutive years returns false.
        return calendarBefore[Calendar.DAY_OF_YEAR] != calendarAfter[Calendar.DAY_OF_YEAR]
    }

    /**
     * @return whether the time difference between the 2 provided times is within 5 seconds.
     */
    fun isWithinFiveSeconds(timestamp: Long, currentTimestamp: Long = Date().time): Boolean {
        // A timestamp later than the current time yields a negative difference, which always
        // passes this check.
        return differenceInSeconds(timestamp, currentTimestamp) < 5
    }

    /**
     * @return the number of hours between two given times
     */
    fun differenceInHours(before: Long, after: Long): Int {
        // Each time is truncated to whole hours since the epoch before subtracting, so 10:59 and
        // 11:01 differ by 1 hour while 10:01 and 10:59 differ by 0.
        return (
            TimeUnit.MILLISECONDS.toHours(after) -
                TimeUnit.MILLISECONDS.toHours(before)
            ).toInt()
    }

    /**
     * @return the number of seconds between two given times
     */
    fun differenceInSeconds(before: Long, after: Long): Int {
        // Truncation to whole seconds happens before subtracting, so 999 ms and 1001 ms differ by
        // 1 second.
        return (
            TimeUnit.MILLISECONDS.toSeconds(after) -
                TimeUnit.MILLISECONDS.toSeconds(before)
            ).toInt()
    }

    /**
     * @return take the total number of seconds and turn it into minutes rounded up
     */
    fun secondsToMinutes(seconds: Int): Int {
        // Rounds up, so 61 seconds gives 2 minutes and 0 seconds gives 0; negative input rounds
        // toward zero, so -30 gives 0.
        return Math.ceil(seconds.toDouble() / SECONDS_PER_MINUTE).toInt()
    }

    /**
     * @return the number of days between two given times
     */
    private fun differenceInDays(timestampMsBefore: Long, timestampMsAfter: Long): Int {
        // Days are counted on UTC day boundaries from the epoch, not on local calendar days,
        // unlike isToday and isDifferentCalendarDay.
        return (TimeUnit.MILLISECONDS.toDays(timestampMsAfter) - TimeUnit.MILLISECONDS.toDays(
            timestampMsBefore
        )).toInt()
    }

    /**
     * @return true if the given time is yesterday, false otherwise
     */
    private fun isYesterday(timestampMs: Long): Boolean {
        // Shifting forward by exactly one day can land on the wrong date when a daylight saving
        // change falls between the two days.
        return isToday(timestampMs + android.text.format.DateUtils.DAY_IN_MILLIS)
    }

    /**
     * @return true if the given time is within one week of the reference time, false otherwise
     */
    private fun isWithinOneWeek(timestampMs: Long, referenceTimestampMs: Long): Boolean {
        // A timestamp after the reference gives a negative difference and so also counts as within
        // one week.
        return differenceInDays(timestampMs, referenceTimestampMs) <= 7
    }

    /**
     * Creates a relative date/time timestamp.
     *
     * @param timestamp  the timestamp to convert, in ms
     * @param currentTimestamp the latest time (called "now"), in ms. Defaults to the current system time.
     *
     * @return a date formatted such that:
     * - Today and yesterday dates will read, "Today"/"Yesterday - 03:00 PM"
     * - Dates within a week read the weekday, "Sat - 03:00 PM"
     * - Remaining dates read the month and date, "May 3 - 03:00 PM"
     */
    fun timestampToRelativeDateFormat(
        timestamp: Long,
        currentTimestamp: Long = Date().time
    ): String {
        // The time of day is added separately because the relative span string only names the day.
        if (isToday(timestamp) || isYesterday(timestamp)) {
            val relativeDate = android.text.format.DateUtils.getRelativeTimeSpanString(
                timestamp,
                currentTimestamp,
                android.text.format.DateUtils.DAY_IN_MILLIS
            )
            return "$relativeDate - " + timestampToTimeFormat(timestamp)
        } else if (isWithinOneWeek(timestamp, currentTimestamp)) {
            val dateFormat =
                SimpleDateFormat("EEE - hh:mm aa", LocaleUtil.currentLocale)
            return dateFormat.format(Date(timestamp))
        } else {
            val dateFormat =
                SimpleDateFormat("MMM d - hh:mm aa", LocaleUtil.currentLocale)
            return dateFormat.format(Date(timestamp))
        }
    }

    /**
     * Creates a relative date timestamp.
     *
     * @param timestamp  the timestamp to convert, in ms
     * @param currentTimestamp the latest time (called "now"), in ms. Defaults to the current system time.
     *
     * @return a date formatted such that:
     * - Today and yesterday dates will read, "Today"/"Yesterday"
     * - Remaining dates read the month and date, "May 3, 2000"
     */
    fun timestampToRelativeDateOnly(timestamp: Long, currentTimestamp: Long = Date().time): String {
        // Today and yesterday are judged against the real clock, while the span string is measured
        // against currentTimestamp.
        return if (isToday(timestamp) || isYesterday(timestamp)) {
            android.text.format.DateUtils.getRelativeTimeSpanString(
                timestamp,
                currentTimestamp,
                android.text.format.DateUtils.DAY_IN_MILLIS
            ).toString()
        } else {
            val dateFormat =
                SimpleDateFormat("MMM d, yyyy", LocaleUtil.currentLocale)
            dateFormat.format(Date(timestamp))
        }
    }

    /**
     * Creates a  time timestamp.
     *
     * @param timestamp  the timestamp to convert, in ms
     *
     * @return a date formatted such that:
     * - Times  read, "03:00 PM"
     */
    fun timestampToTimeFormat(timestamp: Long): String {
        val timeFormat = SimpleDateFormat("hh:mm aa", LocaleUtil.currentLocale)
        return timeFormat.format(Date(timestamp))
    }
}
