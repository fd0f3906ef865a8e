/*
 * Adapts the recipient address view model's onIsCompanyClicked into a one-argument function,
 * passing the Boolean through unchanged.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.address.recipient.OstRecipientAddressViewModel

internal class IsCompanyClickedFunction(private val viewModel: OstRecipientAddressViewModel) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        viewModel.onIsCompanyClicked(p1)
    }
}
