/*
 * Click handler that forwards each tap to the view model's onTermsCheckboxToggled.
 */
package com.zendeno.flex.v2.deliverytorecipient.confirmation

internal class TermsToggleClick(
    private val model: FlexDeliveryToRecipientConfirmationViewModel2,
) : () -> Unit {
    override fun invoke() {
        model.onTermsCheckboxToggled()
    }
}
