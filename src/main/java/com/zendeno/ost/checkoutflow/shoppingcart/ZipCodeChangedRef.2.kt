/*
 * Adapts the sender view model's onZipCodeChanged into a function that forwards its String
 * argument unchanged.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.address.sender.OstSenderAddressViewModel

private class SenderZipCodeChangedRef(
    private val vm: OstSenderAddressViewModel,
) : (String) -> Unit {
    override fun invoke(p1: String) = vm.onZipCodeChanged(p1)
}
