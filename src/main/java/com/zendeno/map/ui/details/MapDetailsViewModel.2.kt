/*
 * Helpers that turn mailbox and location data into display text and drawables for the map details
 * views. The address comes from the postal code plus a city name, taking the zip-code cache's city
 * first and the mailbox's own city otherwise. Time ranges, weekday lists and holiday names are
 * formatted for the current locale and the app's string resources. toHolidayRow combines several
 * of these: it localizes the holiday name and formats the date for one special-date row.
 */
package com.zendeno.map.ui.details

import android.content.Context
import androidx.annotation.DrawableRes
import com.melsanor.apputils.common.util.capitalizeWords
import com.melsanor.mailboxesdb.Mailbox
import com.zendeno.common.translations.R
import com.zendeno.common.utils.formatWithWeekdayMonthDateWithoutYear
import com.zendeno.jsoncache.zipcode.ZipCodeCache
import com.zendeno.location.SpecialDate
import com.zendeno.mailbox.MailboxType
import java.util.Locale
import kotlin.ranges.ClosedRange
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime
import org.threeten.bp.format.TextStyle

/**
 * Null postal codes and empty city names are dropped before joining with ", ", so a mailbox with
 * no resolvable city yields just its postal code, and an empty string if both are missing.
 */
internal fun Mailbox.buildAddress(zipCodeCache: ZipCodeCache): String {
    val cityName = resolveCityName(zipCodeCache)
    return listOfNotNull(postalCode, cityName.takeIf { it.isNotEmpty() }).joinToString(", ")
}

fun ClosedRange<LocalTime>.asIntervalString(): String {
    // Relies on LocalTime.toString, so 08:00 to 17:30 becomes "08:00 – 17:30", with seconds shown
    // only when they are nonzero.
    return "%s – %s".format(start, endInclusive)
}

private fun Mailbox.resolveCityName(zipCodeCache: ZipCodeCache): String {
    // A null result from the cache lookup falls back to the mailbox's stored city, so the result
    // is never null but may be empty.
    return zipCodeCache.getCity(postalCode)?.let { it.capitalizeWords() }
        ?: city.capitalizeWords()
}

// Maps known holiday names (matched case-insensitively) to translated string resources;
// unknown names are returned unchanged
fun getHolidayNameFromResources(name: String?, context: Context): String {
    // uppercase() is locale-independent, so matching does not vary with device language; a null
    // name falls through both branches to the empty string.
    return when (name?.uppercase()) {
        "NEW YEAR'S DAY" -> context.getString(R.string.special_date_new_years_day)
        "NEW YEAR'S EVE" -> context.getString(R.string.special_date_new_years_eve)
        "CHRISTMAS DAY" -> context.getString(R.string.special_date_christmas_day)
        "CHRISTMAS EVE" -> context.getString(R.string.special_date_christmas_eve)
        "BOXING DAY" -> context.getString(R.string.special_date_boxing_day)
        "GOOD FRIDAY" -> context.getString(R.string.special_date_good_friday)
        "EASTER SUNDAY" -> context.getString(R.string.special_date_easter_sunday)
        "EASTER MONDAY" -> context.getString(R.string.special_date_easter_monday)
        "EASTER SATURDAY" -> context.getString(R.string.special_date_easter_saturday)
        "ASCENSION DAY" -> context.getString(R.string.special_date_ascension_day)
        "PINSEDAG" -> context.getString(R.string.special_date_pinsedag)
        "TRETTONDAGEN" -> context.getString(R.string.special_date_trettondagen)
        "FÖRSTA MAJ" -> context.getString(R.string.special_date_forsta_maj)
        "SVERIGES NATIONALDAG" -> context.getString(R.string.special_date_sveriges_nationaldag)
        "VALBORGSMÄSSOAFTON" -> context.getString(R.string.special_date_valborgsmassoafton)
        "TRETTONDAGSAFTON" -> context.getString(R.string.special_date_trettondagsafton)
        "PINGSTAFTON" -> context.getString(R.string.special_date_pingstafton)
        "MAUNDY THURSDAY" -> context.getString(R.string.special_date_maundy_thursday)
        "MIDSOMMARDAGEN" -> context.getString(R.string.special_date_midsommardagen)
        "MIDSOMMARAFTON" -> context.getString(R.string.special_date_midsommarafton)
        "ALL SAINTS DAY" -> context.getString(R.string.special_date_all_saints_day)
        else -> name
    } ?: ""
}

@DrawableRes
fun MailboxType.getPinResource(): Int = when (this) {
    MailboxType.GLOBAL -> com.zendeno.map.R.drawable.ic_map_pin_post_box_se
    MailboxType.LOCAL -> com.zendeno.map.R.drawable.ic_map_pin_post_box_se
    MailboxType.SEASONAL -> com.zendeno.map.R.drawable.ic_map_pin_post_box_dk
    MailboxType.DK -> com.zendeno.map.R.drawable.ic_map_pin_post_box_dk
}

/**
 * Only hours and minutes are compared, so 00:00 to 23:59:59 also counts as open around the clock,
 * while 00:00 to 23:58 does not.
 */
fun ClosedRange<LocalTime>.isOpen24Hours(): Boolean {
    return start.hour == 0
            && start.minute == 0
            && endInclusive.hour == 23
            && endInclusive.minute == 59
}

/**
 * Expects a non-empty list, since first() throws on an empty one; with several days only the first
 * and last are shown, so [MONDAY, WEDNESDAY, FRIDAY] reads as a Monday-to-Friday range and the
 * middle gap is lost.
 */
fun returnDaysFormat(days: List<DayOfWeek>, context: Context): String {
    if (days.size > 1) {
        // Only the starting day is capitalized; the last day keeps the locale's casing, since it
        // sits mid-sentence in the translated pattern.
        val startDay = days.first().getDisplayName(TextStyle.FULL, Locale.getDefault())
            .replaceFirstChar {
                if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
            }
        val lastDay = days.last().getDisplayName(TextStyle.FULL, Locale.getDefault())

        return context.getString(R.string.servicepoint_open_day_to_day, startDay, lastDay)
    } else {
        return days.first()
            .getDisplayName(TextStyle.FULL, Locale.getDefault())
            .replaceFirstChar {
                if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
            }
    }
}

/**
 * Hours are built from openTime and closeTime even when the date is closed, so callers should
 * check isOpen before showing them.
 */
fun SpecialDate.toHolidayRow(context: Context): MapDetailsViewState.HolidayRow {
    val localizedHolidayName = getHolidayNameFromResources(holidayName, context)
    return MapDetailsViewState.HolidayRow(
        holidayName = localizedHolidayName,
        isOpen = !isClosed,
        hours = "$openTime - $closeTime",
        date = startDate.formatWithWeekdayMonthDateWithoutYear(context)
    )
}
