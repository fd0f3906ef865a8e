/*
 * Holds the screen state emitted by the view model; the defaults describe the empty state shown
 * before data arrives.
 */
package app.platform

import flex.ui.TimeSlotSelectionGroupData

class TimeSlotViewState(
    val previousScreenIsConfirmation: Boolean = false,
    val hasRecipientDelivery: Boolean = false,
    val items: List<Day> = emptyList(),
) {
    data class Day(
        val selectionGroupData: TimeSlotSelectionGroupData
    )
}
