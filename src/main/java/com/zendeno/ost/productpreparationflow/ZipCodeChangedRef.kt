/*
 * Adapts the sender view model's zip code handler into a (String) -> Unit function, whose invoke
 * forwards the text to onZipCodeChanged unchanged.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.address.sender.OstSenderAddressViewModel

internal class ZipCodeChangedRef(private val viewModel: OstSenderAddressViewModel) : (String) -> Unit {
    fun dispatchZipCodeChanged(idx: String) {
        viewModel.onZipCodeChanged(idx)
    }
    override fun invoke(idx: String) = dispatchZipCodeChanged(idx)
}
