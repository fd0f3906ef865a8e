/*
 * Forwards each new zip code string directly, unchanged, to the recipient address view model's
 * onZipCodeChanged.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.address.recipient.OstRecipientAddressViewModel

internal class ZipCodeChangedFunction(private val viewModel: OstRecipientAddressViewModel) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        viewModel.onZipCodeChanged(p1)
    }
}
