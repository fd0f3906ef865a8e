/*
 * Adapts a no-argument callback so each call runs onDismissBottomSheet on the recipient address
 * view model.
 */
package address.form

import ost.recipient.OstAddressViewModel

private class DismissBottomSheetBinding(
    private val viewModel: OstAddressViewModel,
) : () -> Unit {
    override fun invoke() = dispatchDismissBottomSheet()

    fun dispatchDismissBottomSheet() {
        viewModel.onDismissBottomSheet()
    }
}
