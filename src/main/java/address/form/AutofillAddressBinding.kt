/*
 * Adapts a no-argument callback so each call runs onAutofillAddressClicked on the recipient
 * address view model.
 */
package address.form

import ost.recipient.OstAddressViewModel

private class AutofillAddressBinding(
    private val viewModel: OstAddressViewModel,
) : () -> Unit {
    override fun invoke() = dispatchAutofillAddress()

    fun dispatchAutofillAddress() {
        viewModel.onAutofillAddressClicked()
    }
}
