/*
 * Adapts the recipient address view model's onAddressSwipeDismissed into a one-argument function,
 * passing the dismissed OstAddress through unchanged.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.address.recipient.OstRecipientAddressViewModel
import com.zendeno.ost.data.OstAddress

internal class AddressSwipeDismissedFunction(private val viewModel: OstRecipientAddressViewModel) : Function1<OstAddress, Unit> {
    override fun invoke(p1: OstAddress) {
        viewModel.onAddressSwipeDismissed(p1)
    }
}
