/*
 * Forwards a no-argument click callback directly to the recipient address view model's
 * onAddAttnClicked.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.address.recipient.OstRecipientAddressViewModel

internal class AddAttnClickedFunction(private val viewModel: OstRecipientAddressViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.onAddAttnClicked()
    }
}
