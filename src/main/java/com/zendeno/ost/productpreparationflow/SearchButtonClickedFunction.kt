/*
 * Forwards a no-argument click callback directly to the recipient address view model's
 * onSearchButtonClicked.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.address.recipient.OstRecipientAddressViewModel

internal class SearchButtonClickedFunction(private val viewModel: OstRecipientAddressViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.onSearchButtonClicked()
    }
}
