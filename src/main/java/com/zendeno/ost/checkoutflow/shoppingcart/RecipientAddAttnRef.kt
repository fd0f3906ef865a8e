/*
 * Wraps the recipient view model's add-attn click handler as a no-argument () -> Unit callback.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.address.recipient.OstRecipientAddressViewModel

private class RecipientAddAttnRef(
    private val viewModel: OstRecipientAddressViewModel,
) : () -> Unit {
    fun addAttn() = viewModel.onAddAttnClicked()

    override fun invoke() = addAttn()
}
