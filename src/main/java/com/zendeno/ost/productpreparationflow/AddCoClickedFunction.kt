/*
 * Forwards a no-argument click callback directly to the recipient address view model's
 * onAddCoClicked.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.address.recipient.OstRecipientAddressViewModel

internal class AddCoClickedFunction(private val viewModel: OstRecipientAddressViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.onAddCoClicked()
    }
}
