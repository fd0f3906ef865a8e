/*
 * Formats an event instant as a localized medium date followed by a short time, both in the given
 * zone and locale. The zone and locale default to the device's.
 */
package com.zendeno.tracking.details.fragment

import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle
import java.util.Locale

private fun formatEventDate(eventTime: Instant, zoneId: ZoneId, locale: Locale): String {
    val dateFormatter =
        DateTimeFormatter
            .ofLocalizedDate(FormatStyle.MEDIUM)
            .withZone(zoneId)
            .withLocale(locale)

    val formattedDate = dateFormatter.format(eventTime)

    // The last space-separated part of the date is checked, and it is cut when it is all digits,
    // which removes a trailing year. If the date has no space, the whole string is tested, and
    // substringBeforeLast then returns it unchanged.
    val formattedDateSplit = formattedDate.substringAfterLast(" ")

    // Drop a trailing all-digit part (such as the year) from the localized date.
    return if (formattedDateSplit.matches("""\d+""".toRegex())) {
        formattedDate.substringBeforeLast(" ")
    } else {
        formattedDate
    }
}

private fun formatEventTime(eventTime: Instant, zoneId: ZoneId, locale: Locale): String {
    val timeFormatter =
        DateTimeFormatter
            .ofLocalizedTime(FormatStyle.SHORT)
            .withLocale(locale)

    // This formatter has no zone set, so the instant is converted with atZone first, because an
    // Instant alone has no date-time fields to format.
    return timeFormatter.format(eventTime.atZone(zoneId))
}

fun extractEventTimestamp(
    eventTime: Instant,
    zoneId: ZoneId = ZoneId.systemDefault(),
    locale: Locale = Locale.getDefault()
): String {
    val formattedDate = formatEventDate(eventTime, zoneId, locale)
    val formattedTime = formatEventTime(eventTime, zoneId, locale)

    // Date and time are joined by a single space.
    return formattedDate.plus(" ").plus(formattedTime)
}
