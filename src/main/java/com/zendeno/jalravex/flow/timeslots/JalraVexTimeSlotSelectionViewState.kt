/*
 * Holds the per-day time-slot groups for the picker, empty by default.
 */
package com.zendeno.jalravex.flow.timeslots

import com.zendeno.ui.compose.flex.TimeSlotSelectionGroupData

internal data class JalraVexTimeSlotSelectionViewState(
    val days: List<TimeSlotSelectionGroupData> = emptyList(),
)
