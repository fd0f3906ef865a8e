/*
 * Bundles the time-slot view state with the navigation flags and user-action callbacks the screen
 * needs, so they are passed around as one value.
 */
package com.zendeno.flex.deliverytorecipient.timeslot

import com.zendeno.ui.compose.flex.TimeSlotSelectionGroupData

/**
 * Because this is a data class, equality also compares the lambda fields, which are usually
 * compared by reference.
 */
internal data class TimeSlotSelectionData(
    val viewState: FlexTimeSlotViewState,
    val onNavigationIconClicked: () -> Unit,
    val previousScreenIsConfirmation: Boolean,
    val onContinueClicked: () -> Unit,
    val hasPreviousStep: Boolean,
    val toggleLukAndSubmitSelection: () -> Unit,
    val selectTimeSlot: (timeSlot: TimeSlotSelectionGroupData.TimeSlot) -> Unit,
    val submitSelection: () -> Unit,
)
