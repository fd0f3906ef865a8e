/*
 * Holds what the time-slot screen renders: whether a selection is required, whether a Luk-removal
 * dialog comes before submitting, and one Day per selection group.
 */
package com.zendeno.flex.deliverytorecipient.timeslot

import com.zendeno.ui.compose.flex.TimeSlotSelectionGroupData

class FlexTimeSlotViewState(
    val selectionRequired: Boolean = false,
    val shouldShowRemoveLukDialogBeforeSubmit: Boolean = false,
    val items: List<Day> = listOf(),
) {
    data class Day(
        val selectionGroupData: TimeSlotSelectionGroupData
    )
}
