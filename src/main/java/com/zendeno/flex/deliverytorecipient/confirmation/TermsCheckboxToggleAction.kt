/*
 * Click action that forwards every terms-checkbox tap to the view model's onTermsCheckboxToggled.
 */
package com.zendeno.flex.deliverytorecipient.confirmation

internal class TermsCheckboxToggleAction(
	private val model: FlexDeliveryToRecipientConfirmationViewModel,
) : () -> Unit {
	override fun invoke() {
		model.onTermsCheckboxToggled()
	}
}
