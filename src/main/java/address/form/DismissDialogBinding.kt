/*
 * Adapts a no-argument callback so each call runs onDismissDialog on the recipient address view
 * model.
 */
package address.form

import ost.recipient.OstAddressViewModel

private class DismissDialogBinding(
    private val viewModel: OstAddressViewModel,
) : () -> Unit {
    override fun invoke() = dispatchDismissDialog()

    fun dispatchDismissDialog() {
        viewModel.onDismissDialog()
    }
}
