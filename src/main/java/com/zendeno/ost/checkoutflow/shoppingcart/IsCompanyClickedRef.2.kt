/*
 * Adapts the sender view model's onIsCompanyClicked into a function that passes its Boolean
 * argument through unchanged.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.address.sender.OstSenderAddressViewModel

private class SenderIsCompanyClickedRef(
    private val vm: OstSenderAddressViewModel,
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = vm.onIsCompanyClicked(p1)
}
