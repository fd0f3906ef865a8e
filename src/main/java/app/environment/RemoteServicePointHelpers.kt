/*
 * Turns loosely typed service-point data into checked values: a holiday name into a UTC instant, a
 * service point into a yes/no validity result, and a weekday string into a DayOfWeek. The
 * functions share no state and can be called in any order.
 */
package app.environment

import java.util.Locale
import org.threeten.bp.DayOfWeek
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneOffset

/**
 * Upper-cases the name and looks it up in a fixed table that ties each known holiday name to one
 * calendar date. Null and any unmatched name fall back to the same date as the "NEW YEAR'S DAY"
 * entry, so the result is never null.
 */
fun holidayToInstant(holiday: String?): Instant {
    val date = holiday?.uppercase()?.let {
        when (it) {
            "TRETTONDAGEN" -> LocalDate.of(2025, 1, 6)
            "TRETTONDAGSAFTON" -> LocalDate.of(2025, 1, 5)
            "FÖRSTA MAJ" -> LocalDate.of(2025, 5, 1)
            "PINGSTAFTON" -> LocalDate.of(2025, 6, 7)
            "PINSEDAG" -> LocalDate.of(2025, 6, 8)
            "VALBORGSMÄSSOAFTON" -> LocalDate.of(2025, 4, 30)
            "SVERIGES NATIONALDAG" -> LocalDate.of(2025, 6, 6)
            "MIDSOMMARAFTON" -> LocalDate.of(2025, 6, 20)
            "MIDSOMMARDAGEN" -> LocalDate.of(2025, 6, 21)
            "NEW YEAR'S DAY" -> LocalDate.of(2025, 1, 1)
            "GOOD FRIDAY" -> LocalDate.of(2025, 4, 18)
            "EASTER SATURDAY" -> LocalDate.of(2025, 4, 19)
            "EASTER SUNDAY" -> LocalDate.of(2025, 4, 20)
            "EASTER MONDAY" -> LocalDate.of(2025, 4, 21)
            "MAUNDY THURSDAY" -> LocalDate.of(2025, 4, 17)
            "ALL SAINTS DAY" -> LocalDate.of(2024, 11, 2)
            "BOXING DAY" -> LocalDate.of(2024, 12, 26)
            "CHRISTMAS DAY" -> LocalDate.of(2024, 12, 25)
            "CHRISTMAS EVE" -> LocalDate.of(2024, 12, 24)
            "NEW YEAR'S EVE" -> LocalDate.of(2024, 12, 31)
            "ASCENSION DAY" -> LocalDate.of(2025, 5, 29)
            else -> LocalDate.of(2025, 1, 1)
        }
    } ?: LocalDate.of(2025, 1, 1)

    // Takes midnight at the start of that date in UTC rather than the device zone, so one name
    // gives the same instant on every device.
    return date.atStartOfDay().toInstant(ZoneOffset.UTC)
}
/**
 * True only if the coordinates include an EPSG:4326 entry, the id and every listed address part
 * are set, the postal-service hours are non-empty, and collection is not explicitly false. A null
 * collection flag passes.
 */
fun RemoteServicePoint.isValidServicePoint() =
    coordinates?.any { it.srId == "EPSG:4326" } == true &&//to check correct format
            servicePointId != null &&
            visitingAddress?.postalCode != null &&
            visitingAddress.countryCode != null &&
            visitingAddress.city != null &&
            visitingAddress.streetName != null &&
            visitingAddress.streetNumber != null &&
            openingHours?.postalServices?.isNotEmpty() ?: false &&
            collection != false

fun RemoteServicePointOpeningHour.getOpenDayOfWeek() = openDay.toDayOfWeek()

fun String?.toDayOfWeek(): DayOfWeek? {
    // Locale.ROOT keeps the match independent of the device language; null or unrecognised text
    // yields null.
    return when (this?.uppercase(Locale.ROOT)) {
        "MONDAY" -> DayOfWeek.MONDAY
        "TUESDAY" -> DayOfWeek.TUESDAY
        "WEDNESDAY" -> DayOfWeek.WEDNESDAY
        "THURSDAY" -> DayOfWeek.THURSDAY
        "FRIDAY" -> DayOfWeek.FRIDAY
        "SATURDAY" -> DayOfWeek.SATURDAY
        "SUNDAY" -> DayOfWeek.SUNDAY
        else -> null
    }
}
