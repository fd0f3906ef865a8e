/*
 * Adapts the view model's driver-message selection into a (String) -> Unit callback.
 */
package com.zendeno.flex.v2.deliverytorecipient.confirmation

class MessageToDriverHandler(
    private val model: FlexDeliveryToRecipientConfirmationViewModel2,
) : (String) -> Unit {
    override fun invoke(message: String) = selectMessageToDriver(message)

    fun selectMessageToDriver(message: String) {
        model.selectMessageToDriver(message)
    }
}
