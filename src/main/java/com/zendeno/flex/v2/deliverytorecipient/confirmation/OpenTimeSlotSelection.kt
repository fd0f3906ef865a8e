/*
 * Zero-argument callback that navigates to the time slot selection screen.
 */
package com.zendeno.flex.v2.deliverytorecipient.confirmation

import com.zendeno.flex.ui.FlexScreen

class OpenTimeSlotSelection(
    private val onNavigate: (screen: FlexScreen) -> Unit
) : () -> Unit {
    override fun invoke() {
        onNavigate(FlexScreen.DeliveryToRecipientTimeSlotSelection)
    }
}
