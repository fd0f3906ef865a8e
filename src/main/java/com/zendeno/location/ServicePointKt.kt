/*
 * Groups per-day opening hours and drop-off times for display, picks map pin and list icon
 * drawables per DistributionPointType, and checks whether a special date is open at a given time.
 * Both grouping functions sort entries Monday to Sunday and fold them into a list of groups,
 * extending the last group's day list in place while the next day is adjacent and has an equal
 * value. Days count as adjacent only by enum ordinal, so Sunday and Monday never merge.
 */
package com.zendeno.location

import androidx.annotation.DrawableRes
import java.text.DecimalFormat
import java.text.Format
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime
import kotlin.math.abs
import kotlin.ranges.ClosedRange

private val greyedOutSydaTixPin = com.zendeno.common.R.drawable.ic_map_pin_swip_box_grayed_out
private val sydaTixPin = com.zendeno.common.R.drawable.ic_map_pin_swip_box

/**
 * Relies on LocalTime's toString, so 08:00 to 16:30 gives "08:00 - 16:30".
 */
fun ClosedRange<LocalTime>.asIntervalString(): String = "$start - $endInclusive"

/**
 * Compares the day with the largest day already in the group and is true only when their ordinals
 * differ by exactly one, so an empty group gives false and Friday after Wednesday gives false.
 */
private fun List<DayOfWeek>.isConsecutiveDay(day: DayOfWeek): Boolean {
    return (this.maxOrNull()?.let {
        abs(it.ordinal - day.ordinal) == 1
    }) ?: false
}

/**
 * Example: Mon, Tue and Wed at 08:00-16:00 plus Thu at 08:00-18:00 give [Mon, Tue, Wed] and [Thu];
 * if Tue were missing, Mon and Wed would stay apart despite equal hours.
 */
fun Map<DayOfWeek, List<ClosedRange<LocalTime>>>.groupConsecutiveDaysWithSameOpeningHours(): List<Pair<List<DayOfWeek>, List<ClosedRange<LocalTime>>>> {
    return asSequence().sortedBy(selector = Map.Entry<DayOfWeek, List<ClosedRange<LocalTime>>>::key)
        .fold(initial = mutableListOf(), operation = ::groupDayKey)
}

private fun groupDayKey(
    accumulator: MutableList<Pair<MutableList<DayOfWeek>, List<ClosedRange<LocalTime>>>>,
    current: Map.Entry<DayOfWeek, List<ClosedRange<LocalTime>>>,
): MutableList<Pair<MutableList<DayOfWeek>, List<ClosedRange<LocalTime>>>> {
    val day = current.key
    val timeRanges = current.value

    // A day joins the last group only when its whole list of ranges equals the group's and it
    // directly follows the group's latest day.
    return if (accumulator.isNotEmpty() && timeRanges == accumulator.last().second && accumulator.last().first.isConsecutiveDay(day)) {
        // The day is appended to the existing day list rather than replacing the pair, which is
        // why the accumulator holds MutableList days.
        accumulator.last().first += current.key
        accumulator
    } else {
        accumulator.apply {
            add(Pair(mutableListOf(day), timeRanges))
        }
    }
}

/**
 * Same fold keyed on one latest drop-off time, e.g. Mon and Tue at 17:00 and Wed at 15:00 give
 * [Mon, Tue] and [Wed].
 */
fun Map<DayOfWeek, LocalTime>.groupConsecutiveDaysWithSameDropOffTime(): List<Pair<List<DayOfWeek>, LocalTime>> {
    return asSequence().sortedBy(selector = Map.Entry<DayOfWeek, LocalTime>::key)
        .fold(initial = mutableListOf(), operation = ::groupDropOffKey)
}

private fun groupDropOffKey(
    accumulator: MutableList<Pair<MutableList<DayOfWeek>, LocalTime>>,
    current: Map.Entry<DayOfWeek, LocalTime>,
): MutableList<Pair<MutableList<DayOfWeek>, LocalTime>> {
    val day = current.key
    val dropOffTime = current.value

    return if (accumulator.isNotEmpty() && dropOffTime == accumulator.last().second && accumulator.last().first.isConsecutiveDay(day)) {
        accumulator.last().first += current.key
        accumulator
    } else {
        accumulator.apply {
            add(Pair(mutableListOf(day), dropOffTime))
        }
    }
}

fun DistributionPointType.isSydaTix(): Boolean {
    return when (this) {
        DistributionPointType.MyBox -> true
        DistributionPointType.Lahiboksi -> true
        DistributionPointType.Naerboks -> true
        else -> false
    }
}

@DrawableRes
fun DistributionPointType.getPinResource(): Int {
    // The when has no else branch, so a new DistributionPointType constant does not compile until
    // it gets a pin here and an icon in getIconResource.
    return when (this) {
        DistributionPointType.ServicePoint -> com.zendeno.common.R.drawable.ic_map_pin_service_point
        DistributionPointType.Depot -> com.zendeno.common.R.drawable.ic_map_pin_service_point
        DistributionPointType.CollectInStore -> com.zendeno.common.R.drawable.ic_map_pin_service_point
        DistributionPointType.DeliveryPoint -> com.zendeno.common.R.drawable.ic_map_pin_service_point
        DistributionPointType.Unknown -> com.zendeno.common.R.drawable.ic_map_pin_service_point
        // Every box type shares the swip box pin, while isSydaTix is narrower.
        DistributionPointType.GenericJalleVan -> com.zendeno.common.R.drawable.ic_map_pin_swip_box
        DistributionPointType.Pakkeboks -> com.zendeno.common.R.drawable.ic_map_pin_swip_box
        DistributionPointType.MyBox -> com.zendeno.common.R.drawable.ic_map_pin_swip_box
        DistributionPointType.BigBox -> com.zendeno.common.R.drawable.ic_map_pin_swip_box
        DistributionPointType.Lahiboksi -> com.zendeno.common.R.drawable.ic_map_pin_swip_box
        DistributionPointType.Naerboks -> com.zendeno.common.R.drawable.ic_map_pin_swip_box
    }
}

@DrawableRes
fun DistributionPointType.getIconResource(): Int {
    // GenericJalleVan and Pakkeboks use the generic parcel box icon, the other four box types use
    // the swip box icon, and the rest use the service point icon.
    return when (this) {
        DistributionPointType.ServicePoint -> com.zendeno.common.R.drawable.ic_service_point_small
        DistributionPointType.Depot -> com.zendeno.common.R.drawable.ic_service_point_small
        DistributionPointType.CollectInStore -> com.zendeno.common.R.drawable.ic_service_point_small
        DistributionPointType.DeliveryPoint -> com.zendeno.common.R.drawable.ic_service_point_small
        DistributionPointType.Unknown -> com.zendeno.common.R.drawable.ic_service_point_small
        DistributionPointType.GenericJalleVan -> com.zendeno.common.R.drawable.ic_genericparcelbox_small
        DistributionPointType.Pakkeboks -> com.zendeno.common.R.drawable.ic_genericparcelbox_small
        DistributionPointType.MyBox -> com.zendeno.common.R.drawable.ic_swip_box_dk_small
        DistributionPointType.BigBox -> com.zendeno.common.R.drawable.ic_swip_box_dk_small
        DistributionPointType.Lahiboksi -> com.zendeno.common.R.drawable.ic_swip_box_dk_small
        DistributionPointType.Naerboks -> com.zendeno.common.R.drawable.ic_swip_box_dk_small
    }
}

@DrawableRes
fun getSydaTixPinResource(): Int = sydaTixPin

@DrawableRes
fun getGreyedOutSydatixPinResource(): Int = greyedOutSydaTixPin

/**
 * Closed dates give false; otherwise strings are compared, not times: ":00" is appended to both
 * ends, and the current time is zero-padded to HH:mm:ss, so fixed width makes text order match
 * clock order. Example: 09:00 to 17:00 becomes "09:00:00".."17:00:00", and 08:05:30 sorts before
 * the start, giving false. Both ends are inclusive, and openTime and closeTime must be two-digit
 * "HH:mm".
 */
fun isOpenForSpecialDate(specialDate: SpecialDate, currentLocalTime: LocalTime): Boolean {
    val closed = specialDate.isClosed
    return if (!closed) {
        val f: Format = DecimalFormat("00")
        val time = "${specialDate.openTime}:00".."${specialDate.closeTime}:00"
        val resulting = "${f.format(currentLocalTime.hour)}:${f.format(currentLocalTime.minute)}:${f.format(currentLocalTime.second)}"
        resulting in time
    } else {
        false
    }
}
