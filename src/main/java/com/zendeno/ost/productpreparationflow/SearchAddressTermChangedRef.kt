/*
 * Exposes the recipient view model's search-term handler as a (String) -> Unit, so each string
 * passed to invoke reaches onSearchAddressTermChanged unchanged.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.address.recipient.OstRecipientAddressViewModel

internal class SearchAddressTermChangedRef(private val viewModel: OstRecipientAddressViewModel) : (String) -> Unit {
    fun dispatchSearchAddressTermChanged(idx: String) {
        viewModel.onSearchAddressTermChanged(idx)
    }
    override fun invoke(idx: String) = dispatchSearchAddressTermChanged(idx)
}
