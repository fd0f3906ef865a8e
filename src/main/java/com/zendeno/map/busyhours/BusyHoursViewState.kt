/*
 * Holds what the busy-hours screen renders, with defaults used before any data has loaded.
 */
package com.zendeno.map.busyhours

import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate

data class BusyHoursViewState(
    val servicePointName: String? = null,
    val busyDay: BusyDay = BusyDay(),
    val selectedBusyHour: BusyHour? = null
) {
    /**
     * Without arguments the day is read from the clock at construction and paired with no hours.
     */
    data class BusyDay(
        val dayOfWeek: DayOfWeek = LocalDate.now().dayOfWeek,
        val busyHours: List<BusyHour> = emptyList()
    )
}
