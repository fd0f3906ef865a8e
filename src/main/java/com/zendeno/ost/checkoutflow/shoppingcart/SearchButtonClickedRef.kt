/*
 * Wraps the recipient view model's search button handler as a no-argument () -> Unit callback.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.address.recipient.OstRecipientAddressViewModel

private class SearchButtonClickedRef(
    private val viewModel: OstRecipientAddressViewModel,
) : () -> Unit {
    fun searchButtonClicked() = viewModel.onSearchButtonClicked()

    override fun invoke() = searchButtonClicked()
}
