/*
 * Adapts a no-argument callback so each call runs onAddAttnClicked on the given view model.
 */
package address.form

import ost.recipient.OstAddressViewModel

private class AddAttnBinding(
    private val viewModel: OstAddressViewModel,
) : () -> Unit {
    override fun invoke() = dispatchAddAttn()

    fun dispatchAddAttn() {
        viewModel.onAddAttnClicked()
    }
}
