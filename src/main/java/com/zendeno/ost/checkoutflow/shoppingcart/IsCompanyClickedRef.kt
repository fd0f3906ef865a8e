/*
 * Forwards the is-company toggle's new Boolean state to the recipient view model as a (Boolean) ->
 * Unit callback.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.address.recipient.OstRecipientAddressViewModel

private class IsCompanyClickedRef(
    private val viewModel: OstRecipientAddressViewModel,
) : (Boolean) -> Unit {
    fun companyToggled(isCompany: Boolean) = viewModel.onIsCompanyClicked(isCompany)

    override fun invoke(p1: Boolean) = companyToggled(p1)
}
