package com.zendeno.map.busyhours

import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime

/**
 * Busyness values are 0..100 or null for no data.
 */
data class BusyHoursServicePointInformation(
    val servicePointName: String?,
    val busyDayMap: Map<DayOfWeek, List<Pair<LocalTime, Int?>>>
)
