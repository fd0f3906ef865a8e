/*
 * Wraps the recipient view model's dialog dismissal handler as a () -> Unit callback that takes no
 * arguments.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.address.recipient.OstRecipientAddressViewModel

private class RecipientDismissDialogRef(
    private val viewModel: OstRecipientAddressViewModel,
) : () -> Unit {
    fun dismissDialog() = viewModel.onDismissDialog()

    override fun invoke() = dismissDialog()
}
