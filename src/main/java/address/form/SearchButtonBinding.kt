/*
 * Adapts a no-argument callback so each call runs onSearchButtonClicked on the recipient address
 * view model.
 */
package address.form

import ost.recipient.OstAddressViewModel

private class SearchButtonBinding(
    private val viewModel: OstAddressViewModel,
) : () -> Unit {
    override fun invoke() = dispatchSearchButton()

    fun dispatchSearchButton() {
        viewModel.onSearchButtonClicked()
    }
}
