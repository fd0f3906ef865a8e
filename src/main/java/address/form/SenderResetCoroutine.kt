/*
 * Exposes resetSender, which only calls preselectAddress on the address form view model.
 */
package address.form

import address.AddressFormViewModel

private class SenderResetCoroutine(
    private val viewModel: AddressFormViewModel,
) {
    fun resetSender() {
        viewModel.preselectAddress()
    }
}
