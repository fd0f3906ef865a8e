/*
 * Wraps the recipient view model's add-co click handler as a no-argument () -> Unit callback.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.address.recipient.OstRecipientAddressViewModel

private class RecipientAddCoRef(
    private val viewModel: OstRecipientAddressViewModel,
) : () -> Unit {
    fun addCo() = viewModel.onAddCoClicked()

    override fun invoke() = addCo()
}
