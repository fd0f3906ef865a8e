/*
 * Forwards each new access code string to the view model's selectAccessCode as a (String) -> Unit
 * callback.
 */
package com.zendeno.flex.v2.deliverytorecipient.confirmation

internal class AccessCodeChange(
    private val model: FlexDeliveryToRecipientConfirmationViewModel2,
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        model.selectAccessCode(newValue)
    }
}
