/*
 * Bundles the time-slot view state with the screen's callbacks, so one value carries both what to
 * show and the user's actions.
 */
package app.platform

import flex.ui.TimeSlotSelectionGroupData

data class TimeSlotSelectionData(
    val viewState: TimeSlotViewState,
    val onNavigationIconClicked: () -> Unit,
    val previousScreenIsConfirmation: Boolean,
    val onContinueClicked: () -> Unit,
    val hasPreviousStep: Boolean,
    val toggleLukAndSubmitSelection: () -> Unit,
    val selectTimeSlot: (TimeSlotSelectionGroupData.TimeSlot) -> Unit,
    val submitSelection: () -> Unit,
)
