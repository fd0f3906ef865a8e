/*
 * Forwards a no-argument callback directly to the recipient address view model's
 * onDismissBottomSheet.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.address.recipient.OstRecipientAddressViewModel

internal class DismissBottomSheetFunction(private val viewModel: OstRecipientAddressViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.onDismissBottomSheet()
    }
}
