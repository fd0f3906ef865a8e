/*
 * Callback object that passes every edited access-code value unchanged to the view model's
 * selectAccessCode.
 */
package com.zendeno.flex.deliverytorecipient.confirmation

internal class AccessCodeChangeHandler(
	private val model: FlexDeliveryToRecipientConfirmationViewModel,
) : (String) -> Unit {
	override fun invoke(newValue: String) = model.selectAccessCode(newValue)
}
