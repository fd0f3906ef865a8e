/*
 * Wraps the sender view model's dialog-dismiss handler as a () -> Unit, with invoke delegating to
 * dispatchDismissDialog.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.address.sender.OstSenderAddressViewModel

internal class SenderDismissDialogRef(private val viewModel: OstSenderAddressViewModel) : () -> Unit {
    fun dispatchDismissDialog() {
        viewModel.onDismissDialog()
    }
    override fun invoke() = dispatchDismissDialog()
}
