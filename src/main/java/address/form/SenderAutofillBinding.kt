/*
 * Adapts a no-argument callback so each call runs onAutofillAddressClicked on the address form
 * view model.
 */
package address.form

import address.AddressFormViewModel

private class SenderAutofillBinding(
    private val viewModel: AddressFormViewModel,
) : () -> Unit {
    override fun invoke() = dispatchAutofillAddress()

    fun dispatchAutofillAddress() {
        viewModel.onAutofillAddressClicked()
    }
}
