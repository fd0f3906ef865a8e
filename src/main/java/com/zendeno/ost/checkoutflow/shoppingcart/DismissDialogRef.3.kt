/*
 * Adapts the sender view model's onDismissDialog into a plain no-argument function object.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.address.sender.OstSenderAddressViewModel

private class SenderDismissDialogRef(
    private val vm: OstSenderAddressViewModel,
) : () -> Unit {
    override fun invoke() = vm.onDismissDialog()
}
