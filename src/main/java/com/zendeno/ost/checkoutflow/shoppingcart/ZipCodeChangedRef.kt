/*
 * Forwards each zip code text change unchanged to the recipient view model as a (String) -> Unit
 * callback.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.address.recipient.OstRecipientAddressViewModel

private class ZipCodeChangedRef(
    private val viewModel: OstRecipientAddressViewModel,
) : (String) -> Unit {
    fun zipCodeChanged(zipCode: String) = viewModel.onZipCodeChanged(zipCode)

    override fun invoke(p1: String) = zipCodeChanged(p1)
}
