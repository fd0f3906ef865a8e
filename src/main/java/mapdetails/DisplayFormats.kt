/*
 * Turns mailbox, opening-period, holiday and post box data into display strings and map pin
 * drawable ids. The location text joins the postal code with a city name taken from the zip code
 * cache, falling back to the mailbox's own city. Holiday rows reuse the special-date localization
 * and the shared date formatter. None of the functions keep state; the localized ones need an
 * Android Context to read string resources.
 */
package mapdetails

import android.content.Context
import app.core.formatDate
import app.resources2.StringIds
import app.text.formatPlaceName
import app.zipcode.ZipCodeCache
import com.zendeno.location.SpecialDate
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime
import mailbox.Mailbox
import mapicons.MapDrawables
import org.threeten.bp.format.TextStyle
import postbox.PostBoxType
import timerange.OpeningPeriod
import java.util.Locale

fun formatLocation(mailbox: Mailbox, zipCodeCache: ZipCodeCache): String =
    buildDisplayText(mailbox, zipCodeCache)

/**
 * LocalTime.toString prints HH:mm when seconds are zero, so a period from 8:00 to 17:00 reads
 * "08:00 – 17:00" with an en dash.
 */
fun OpeningPeriod<LocalTime>.formatTimeRange(): String =
    "$start – $end"

private fun buildDisplayText(mailbox: Mailbox, zipCodeCache: ZipCodeCache): String {
    val postalCode = mailbox.postalCode
    val address = resolveAddress(mailbox, zipCodeCache)
    // listOfNotNull drops null parts and takeIf drops an empty address, so postal code 11120 with
    // city Stockholm gives "11120, Stockholm", while an empty city gives just "11120".
    return listOfNotNull(postalCode, address.takeIf { it.isNotEmpty() })
        .joinToString(", ")
}

private fun resolveAddress(mailbox: Mailbox, zipCodeCache: ZipCodeCache): String {
    // The cache lookup wins; the mailbox's own city is used only when that lookup returns null,
    // and both pass through formatPlaceName.
    return zipCodeCache.lookupCity(mailbox.postalCode)?.formatPlaceName()
        ?: mailbox.city.formatPlaceName()
}

// Known holiday names are replaced by their localized text; any other name is returned unchanged.
fun localizeSpecialDate(name: String?, context: Context): String {
    // Kotlin's uppercase() ignores the locale, so "Första maj" matches "FÖRSTA MAJ"; a null name
    // falls through to the empty string.
    return when (name?.uppercase()) {
        "VALBORGSMÄSSOAFTON" -> context.getString(StringIds.special_date_valborgsmassoafton)
        "TRETTONDAGEN" -> context.getString(StringIds.special_date_trettondagen)
        "FÖRSTA MAJ" -> context.getString(StringIds.special_date_forsta_maj)
        "NEW YEAR'S DAY" -> context.getString(StringIds.special_date_new_years_day)
        "NEW YEAR'S EVE" -> context.getString(StringIds.special_date_new_years_eve)
        "TRETTONDAGSAFTON" -> context.getString(StringIds.special_date_trettondagsafton)
        "EASTER SUNDAY" -> context.getString(StringIds.special_date_easter_sunday)
        "PINGSTAFTON" -> context.getString(StringIds.special_date_pingstafton)
        "SVERIGES NATIONALDAG" -> context.getString(StringIds.special_date_sveriges_nationaldag)
        "EASTER SATURDAY" -> context.getString(StringIds.special_date_easter_saturday)
        "EASTER MONDAY" -> context.getString(StringIds.special_date_easter_monday)
        "BOXING DAY" -> context.getString(StringIds.special_date_boxing_day)
        "PINSEDAG" -> context.getString(StringIds.special_date_pinsedag)
        "GOOD FRIDAY" -> context.getString(StringIds.special_date_good_friday)
        "ALL SAINTS DAY" -> context.getString(StringIds.special_date_all_saints_day)
        "ASCENSION DAY" -> context.getString(StringIds.special_date_ascension_day)
        "CHRISTMAS DAY" -> context.getString(StringIds.special_date_christmas_day)
        "CHRISTMAS EVE" -> context.getString(StringIds.special_date_christmas_eve)
        "MAUNDY THURSDAY" -> context.getString(StringIds.special_date_maundy_thursday)
        "MIDSOMMARAFTON" -> context.getString(StringIds.special_date_midsommarafton)
        "MIDSOMMARDAGEN" -> context.getString(StringIds.special_date_midsommardagen)
        else -> name ?: ""
    }
}

fun PostBoxType.getMapPinIcon(): Int {
    // The when has no else branch, so every PostBoxType constant must be listed for it to compile;
    // GLOBAL and LOCAL share one pin, SEASONAL and DK share the other.
    return when (this) {
        PostBoxType.GLOBAL -> MapDrawables.ic_map_pin_post_box_se
        PostBoxType.LOCAL -> MapDrawables.ic_map_pin_post_box_se
        PostBoxType.SEASONAL -> MapDrawables.ic_map_pin_post_box_dk
        PostBoxType.DK -> MapDrawables.ic_map_pin_post_box_dk
    }
}

fun OpeningPeriod<LocalTime>.isAllDay(): Boolean {
    // Only exactly 00:00 to 23:59 counts, seconds ignored; 00:00 to 23:58 is not all day.
    return start.hour == 0 && start.minute == 0 &&
            end.hour == 23 && end.minute == 59
}

fun formatOpenDays(days: List<DayOfWeek>, context: Context): String {
    // first() throws on an empty list. With two or more days only the first and last are shown,
    // and only the first has its initial letter capitalized.
    return if (days.size == 1) {
        days.first().getDisplayName(TextStyle.FULL, Locale.getDefault()).replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
        }
    } else {
        context.getString(
            StringIds.servicepoint_open_day_to_day,
            days.first().getDisplayName(TextStyle.FULL, Locale.getDefault()).replaceFirstChar {
                if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
            },
            days.last().getDisplayName(TextStyle.FULL, Locale.getDefault())
        )
    }
}

fun SpecialDate.toDisplayItem(context: Context): ServicePoint.HolidayRow {
    // times joins openTime and closeTime whatever isClosed is, and dateRange shows only startDate.
    return ServicePoint.HolidayRow(
        name = localizeSpecialDate(holidayName, context),
        isOpen = !isClosed,
        times = "$openTime - $closeTime",
        dateRange = startDate.formatDate(context)
    )
}
