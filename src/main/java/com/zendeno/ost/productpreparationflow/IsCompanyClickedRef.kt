/*
 * Adapts the sender view model's is-company toggle into a (Boolean) -> Unit function, whose invoke
 * hands the flag unchanged to onIsCompanyClicked through dispatchIsCompanyClicked.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.address.sender.OstSenderAddressViewModel

internal class IsCompanyClickedRef(private val viewModel: OstSenderAddressViewModel) : (Boolean) -> Unit {
    fun dispatchIsCompanyClicked(idx: Boolean) {
        viewModel.onIsCompanyClicked(idx)
    }
    override fun invoke(idx: Boolean) = dispatchIsCompanyClicked(idx)
}
