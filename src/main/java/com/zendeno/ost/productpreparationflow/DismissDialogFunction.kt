/*
 * Forwards a no-argument callback directly to the recipient address view model's onDismissDialog.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.address.recipient.OstRecipientAddressViewModel

internal class DismissDialogFunction(private val viewModel: OstRecipientAddressViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.onDismissDialog()
    }
}
