/*
 * Turns the sender view model's save-sender click handler into a (Boolean) -> Unit function, whose
 * invoke forwards the flag to onSaveSenderClicked.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.address.sender.OstSenderAddressViewModel

internal class SaveSenderClickedRef(private val viewModel: OstSenderAddressViewModel) : (Boolean) -> Unit {
    fun dispatchSaveSenderClicked(idx: Boolean) {
        viewModel.onSaveSenderClicked(idx)
    }
    override fun invoke(idx: Boolean) = dispatchSaveSenderClicked(idx)
}
