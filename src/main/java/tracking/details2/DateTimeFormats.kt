/*
 * Formats an event instant as a medium-style date followed by a short-style time, both in the
 * given zone and locale, joined by a single space.
 */
package tracking.details2

import ab0.d_2
import ab0.p_2
import java.util.Locale
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

fun formatDateTime(
    eventTime: d_2,
    zoneId: p_2 = p_2.x(),
    locale: Locale = Locale.getDefault(),
): String {
    return "${formatMediumDate(eventTime, zoneId, locale)} ${formatShortTime(eventTime, zoneId, locale)}"
}

private fun formatMediumDate(eventTime: d_2, zoneId: p_2, locale: Locale): String {
    val formatted = DateTimeFormatter
        .h(FormatStyle.MEDIUM)
        .s(zoneId)
        .q(locale)
        .b(eventTime)
    // Drops the first word when it contains a number
    return if (formatted.substringBefore(" ").contains(Regex("\\d+"))) {
        // With no space in the string, both substring calls return the whole string, so a single
        // word containing digits is kept unchanged.
        formatted.substringAfter(" ")
    } else {
        formatted
    }
}

private fun formatShortTime(eventTime: d_2, zoneId: p_2, locale: Locale): String {
    return DateTimeFormatter
        .i(FormatStyle.SHORT)
        .q(locale)
        .b(eventTime.u(zoneId))
}
