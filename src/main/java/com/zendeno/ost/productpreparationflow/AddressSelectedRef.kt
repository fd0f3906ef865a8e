/*
 * Adapts OstRecipientAddressViewModel.onAddressSelected into an (OstAddress) -> Unit function
 * object, whose invoke forwards each address unchanged through dispatchAddressSelected.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.address.recipient.OstRecipientAddressViewModel
import com.zendeno.ost.data.OstAddress

internal class AddressSelectedRef(private val viewModel: OstRecipientAddressViewModel) : (OstAddress) -> Unit {
    fun dispatchAddressSelected(idx: OstAddress) {
        viewModel.onAddressSelected(idx)
    }
    override fun invoke(idx: OstAddress) = dispatchAddressSelected(idx)
}
