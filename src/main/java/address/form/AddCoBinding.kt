/*
 * Adapts a no-argument callback so each call runs onAddCoClicked on the view model.
 */
package address.form

import ost.recipient.OstAddressViewModel

private class AddCoBinding(
    private val viewModel: OstAddressViewModel,
) : () -> Unit {
    override fun invoke() = dispatchAddCo()

    fun dispatchAddCo() {
        viewModel.onAddCoClicked()
    }
}
