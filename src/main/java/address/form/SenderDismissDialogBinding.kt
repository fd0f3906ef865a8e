/*
 * Adapts a no-argument callback so each call runs onDismissDialog on the address form view model.
 */
package address.form

import address.AddressFormViewModel

private class SenderDismissDialogBinding(
    private val viewModel: AddressFormViewModel,
) : () -> Unit {
    override fun invoke() = dispatchDismissDialog()

    fun dispatchDismissDialog() {
        viewModel.onDismissDialog()
    }
}
