/*
 * Forwards each edited driver message to the view model's selectMessageToDriver as a (String) ->
 * Unit callback.
 */
package com.zendeno.flex.v2.deliverytorecipient.confirmation

internal class MessageToDriverChange(
    private val model: FlexDeliveryToRecipientConfirmationViewModel2,
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        model.selectMessageToDriver(newValue)
    }
}
