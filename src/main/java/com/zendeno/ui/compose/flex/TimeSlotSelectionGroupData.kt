/*
 * Groups one date's time slots, each an offset-time range with a selection flag.
 */
package com.zendeno.ui.compose.flex

import org.threeten.bp.LocalDate
import org.threeten.bp.OffsetDateTime

data class TimeSlotSelectionGroupData(
    val date: LocalDate,
    val timeSlots: List<TimeSlot>
) {

    data class TimeSlot(val selected: Boolean, val from: OffsetDateTime, val to: OffsetDateTime)
}
