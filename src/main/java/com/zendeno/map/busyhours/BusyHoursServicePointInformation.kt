package com.zendeno.map.busyhours

import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime

/**
 * Each weekday's hours, marked closed, on a break or open with a busyness of 0..100.
 */
data class BusyHoursServicePointInformation(
    val servicePointName: String?,
    val busyDayMap: Map<DayOfWeek, List<BusyHour>>
)
