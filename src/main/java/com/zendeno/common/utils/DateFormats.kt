/*
 * Keeps immutable base formatters, both localized styles and fixed patterns, in private fields.
 * Public getters derive copies from them that are bound to the current system zone and default
 * locale on every read, so a change of device zone or locale shows up on the next access.
 * hhmmFormatter and hourFormatter are exposed directly, with no zone attached. getDateTimeFormat
 * builds a new formatter on each call and sets only its zone.
 */
package com.zendeno.common.utils

import java.util.Locale
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeFormatterBuilder
import org.threeten.bp.format.FormatStyle
import org.threeten.bp.format.TextStyle
import org.threeten.bp.temporal.ChronoField

object DateFormats {

    private val shortDateFormatter: DateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)
    private val mediumDateFormatter: DateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
    private val longDateFormatter: DateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)
    private val fullDateFormatter: DateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL)

    private val shortTimeFormatter: DateTimeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
    /**
     * Built the same way as shortTimeFormatter. The only difference is its getter, which adds no
     * zone, so the value being formatted must already carry time fields; an Instant alone fails.
     */
    private val shortTimeWithoutZoneFormatter: DateTimeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
    private val mediumTimeFormatter: DateTimeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.MEDIUM)
    private val longTimeFormatter: DateTimeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.LONG)
    private val fullTimeFormatter: DateTimeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.FULL)

    // Formats to be used with patterns.
    private val monthYearFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MMMM yyyy")
    /**
     * Prints the weekday, the day and the full month name with no year, e.g. "Tuesday, 5 March" in
     * English.
     */
    private val weekdayMonthYearFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("EEEE, d MMMM")
    private val dayAndShortMonthFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("d MMM")
    /**
     * "O" prints the localized offset, e.g. +02:00 becomes "GMT+2". Its getter adds no zone, so
     * the input must carry its own offset.
     */
    private val timeZoneNameFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("O")

    /**
     * These have no zone, so they can format local or zoned times but not a bare Instant.
     */
    val hhmmFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    /**
     * The minutes are always the literal "00", so 14:37 prints as "14:00".
     */
    val hourFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:00")
    /**
     * Unpadded day, a space, then the short month text, e.g. 7 March gives "7 Mar" in English.
     */
    private val deliveryDateFormatter = DateTimeFormatterBuilder()
        .appendValue(ChronoField.DAY_OF_MONTH)
        .appendLiteral(' ')
        .appendText(ChronoField.MONTH_OF_YEAR, TextStyle.SHORT)
        .toFormatter()

    /**
     * Each read builds a new formatter, using the zone and locale in effect at that moment.
     */
    val shortDate: DateTimeFormatter get() = shortDateFormatter.withZone(ZoneId.systemDefault()).withLocale(Locale.getDefault())
    val mediumDate: DateTimeFormatter get() = mediumDateFormatter.withZone(ZoneId.systemDefault()).withLocale(Locale.getDefault())
    val longDate: DateTimeFormatter get() = longDateFormatter.withZone(ZoneId.systemDefault()).withLocale(Locale.getDefault())
    val fullDate: DateTimeFormatter get() = fullDateFormatter.withZone(ZoneId.systemDefault()).withLocale(Locale.getDefault())

    val shortTime: DateTimeFormatter get() = shortTimeFormatter.withZone(ZoneId.systemDefault()).withLocale(Locale.getDefault())
    val shortTimeWithoutZone: DateTimeFormatter get() = shortTimeWithoutZoneFormatter.withLocale(Locale.getDefault())
    val mediumTime: DateTimeFormatter get() = mediumTimeFormatter.withZone(ZoneId.systemDefault()).withLocale(Locale.getDefault())
    val longTime: DateTimeFormatter get() = longTimeFormatter.withZone(ZoneId.systemDefault()).withLocale(Locale.getDefault())
    val fullTime: DateTimeFormatter get() = fullTimeFormatter.withZone(ZoneId.systemDefault()).withLocale(Locale.getDefault())

    val monthYear: DateTimeFormatter get() = monthYearFormatter.withZone(ZoneId.systemDefault()).withLocale(Locale.getDefault())
    val weekdayMonthYear: DateTimeFormatter get() = weekdayMonthYearFormatter.withZone(ZoneId.systemDefault()).withLocale(Locale.getDefault())
    val dayAndShortMonth: DateTimeFormatter get() = dayAndShortMonthFormatter.withZone(ZoneId.systemDefault()).withLocale(Locale.getDefault())

    val timeZoneName: DateTimeFormatter get() = timeZoneNameFormatter.withLocale(Locale.getDefault())

    val DELIVERY_DATE_FORMATTER: DateTimeFormatter get() = deliveryDateFormatter.withZone(ZoneId.systemDefault()).withLocale(Locale.getDefault())

    fun getDateTimeFormat(dateFormat: FormatStyle, timeFormat: FormatStyle): DateTimeFormatter {
        // Created on each call, so it uses the default locale of that moment.
        return DateTimeFormatter.ofLocalizedDateTime(dateFormat, timeFormat).withZone(ZoneId.systemDefault())
    }
}
