/*
 * Wraps the recipient address view model's change-place-of-delivery handler as a plain () -> Unit
 * callback.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.address.recipient.OstRecipientAddressViewModel

private class ChangePlaceOfDeliveryRef(
    private val viewModel: OstRecipientAddressViewModel,
) : () -> Unit {
    fun changePlaceOfDeliveryClicked() = viewModel.onChangePlaceOfDeliveryClicked()

    override fun invoke() = changePlaceOfDeliveryClicked()
}
