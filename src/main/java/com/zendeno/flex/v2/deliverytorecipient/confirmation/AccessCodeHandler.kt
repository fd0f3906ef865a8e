/*
 * Adapts the view model's access-code selection into a (String) -> Unit callback that can be
 * passed around.
 */
package com.zendeno.flex.v2.deliverytorecipient.confirmation

class AccessCodeHandler(
    private val model: FlexDeliveryToRecipientConfirmationViewModel2,
) : (String) -> Unit {

    override fun invoke(code: String) = selectAccessCode(code)

    fun selectAccessCode(code: String) {
        model.selectAccessCode(code)
    }
}
