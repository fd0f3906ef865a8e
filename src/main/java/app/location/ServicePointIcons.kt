/*
 * Helpers for showing service points. They pick drawable resources for map pins and list icons by
 * service point type, and collapse per-day schedules into runs of adjacent days that share the
 * same value. They also check whether a special date's opening window covers a given time. Both
 * grouping functions sort entries by day, then extend the last run only when the value is equal
 * and isAdjacentDay accepts the new day.
 */
package app.location

import app.resources.R
import app.servicepoint.Special_date
import app.time.Day
import app.time.LocalTime2
import com.zendeno.location.ServicePointType
import com.zendeno.location.SpecialDate
import java.text.DecimalFormat

private val grayedOutSydaTixPinIcon =
    R.drawable.ic_map_pin_swip_box_grayed_out

private val sydaTixPinIcon =
    R.drawable.ic_map_pin_swip_box

/**
 * Example: days with ordinals 0, 1 and 3 that map to equal lists give the groups [0, 1] and [3],
 * because 3 does not follow 1. Lists are compared with equals, element by element.
 */
fun Map<Day, List<Special_date>>.groupConsecutiveDayLists(): List<Pair<MutableList<Day>, List<Special_date>>> {
    val sortedEntries = entries.asSequence()
        .sortedWith { a, b -> compareValues(a.key, b.key) }

    val result = mutableListOf<Pair<MutableList<Day>, List<Special_date>>>()

    for ((day, list) in sortedEntries) {
        if (result.isEmpty() || list != result.last().second || !isAdjacentDay(result.last().first, day)) {
            result.add(mutableListOf(day) to list)
        } else {
            result.last().first.add(day)
        }
    }

    return result
}

fun getGrayedOutSydaTixPinIcon(): Int = grayedOutSydaTixPinIcon
fun ClosedRange<String>.formatRange(): String = String.format("%s - %s", start, endInclusive)
/**
 * Groups days the same way as groupConsecutiveDayLists, but the shared value is a single time. An
 * empty map gives an empty list.
 */
fun Map<Day, LocalTime2>.groupConsecutiveDays(): List<Pair<MutableList<Day>, LocalTime2>> {
    val sortedEntries = entries.asSequence()
        .sortedWith { a, b -> compareValues(a.key, b.key) }

    val result = mutableListOf<Pair<MutableList<Day>, LocalTime2>>()

    for ((day, time) in sortedEntries) {
        if (result.isEmpty() || time != result.last().second || !isAdjacentDay(result.last().first, day)) {
            result.add(mutableListOf(day) to time)
        } else {
            result.last().first.add(day)
        }
    }
    return result
}
fun isSpecialDateActive(specialDate: SpecialDate, currentLocalTime: LocalTime2): Boolean {
    if (specialDate.isClosed) return false
    // Appending ":00" lets the stored times be compared as text against the zero-padded current
    // time. For example, 08:00..17:30 becomes 08:00:00..17:30:00, and 09:05:03 falls inside, with
    // the close time inclusive.
    val openingPeriod = (specialDate.openTime + ":00")..(specialDate.closeTime + ":00")
    val df = DecimalFormat("00") // For zero padding
    val timeString = "${df.format(currentLocalTime.hour)}:${df.format(currentLocalTime.minute)}:${df.format(currentLocalTime.second)}"
    return openingPeriod.contains(timeString)
}
/**
 * This when and the one in getPinIcon list every constant with no else branch, so a new
 * ServicePointType will not compile until it is mapped in both.
 */
fun ServicePointType.getSmallIcon(): Int {
    return when (this) {
        ServicePointType.Depot,
        ServicePointType.CollectInStore,
        ServicePointType.DeliveryPoint,
        ServicePointType.ServicePoint,
        ServicePointType.Unknown -> R.drawable.ic_service_point_small
        ServicePointType.GenericJalleVan -> R.drawable.ic_genericparcelbox_small
        ServicePointType.Pakkeboks -> R.drawable.ic_genericparcelbox_small
        ServicePointType.MyBox,
        ServicePointType.Naerboks,
        ServicePointType.Lahiboksi,
        ServicePointType.BigBox -> R.drawable.ic_swip_box_dk_small
    }
}


fun ServicePointType.isSydaTixType(): Boolean {
    return when (this) {
        ServicePointType.MyBox,
        ServicePointType.Naerboks,
        ServicePointType.Lahiboksi -> true
        else -> false
    }
}


fun ServicePointType.getPinIcon(): Int {

    return when (this) {
        ServicePointType.GenericJalleVan,
        ServicePointType.Pakkeboks,
        ServicePointType.MyBox,
        ServicePointType.Naerboks,
        ServicePointType.Lahiboksi,
        ServicePointType.BigBox -> R.drawable.ic_map_pin_swip_box
        ServicePointType.Depot,
        ServicePointType.CollectInStore,
        ServicePointType.DeliveryPoint,
        ServicePointType.ServicePoint,
        ServicePointType.Unknown -> R.drawable.ic_map_pin_service_point
    }
}
fun getSydaTixPinIcon(): Int {

    return sydaTixPinIcon
}

/**
 * Returns false for an empty run. Two days count as adjacent only when their ordinals differ by
 * exactly one, so the first and last Day constants never join one run.
 */
private fun isAdjacentDay(list: List<Day>, newDay: Day): Boolean {
    val lastDay = list.lastOrNull() ?: return false
    val diff = newDay.ordinal - lastDay.ordinal
    return kotlin.math.abs(diff) == 1
}
