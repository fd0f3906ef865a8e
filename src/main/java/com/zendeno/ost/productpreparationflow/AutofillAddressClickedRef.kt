/*
 * Turns the sender view model's autofill-address click handler into a no-argument function object,
 * whose invoke calls dispatchAutofillAddressClicked.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.address.sender.OstSenderAddressViewModel

internal class AutofillAddressClickedRef(private val viewModel: OstSenderAddressViewModel) : () -> Unit {
    fun dispatchAutofillAddressClicked() {
        viewModel.onAutofillAddressClicked()
    }
    override fun invoke() = dispatchAutofillAddressClicked()
}
