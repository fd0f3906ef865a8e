/*
 * Callback object that passes every edited driver-message string unchanged to the view model's
 * selectMessageToDriver.
 */
package com.zendeno.flex.deliverytorecipient.confirmation

internal class MessageToDriverChangeHandler(
	private val model: FlexDeliveryToRecipientConfirmationViewModel,
) : (String) -> Unit {
	override fun invoke(newValue: String) = model.selectMessageToDriver(newValue)
}
