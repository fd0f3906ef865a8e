/*
 * Callback that requests navigation to the delivery time slot selection screen through onSelect.
 */
package com.zendeno.flex.deliverytorecipient.confirmation

import com.zendeno.flex.ui.FlexScreen

internal class TimeSlotSelectionAction(private val onSelect: (FlexScreen) -> Unit) : () -> Unit {
    override fun invoke() {
        onSelect(FlexScreen.DeliveryToRecipientTimeSlotSelection)
    }
}
