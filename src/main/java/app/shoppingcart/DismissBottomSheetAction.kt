/*
 * Adapts onDismissBottomSheet on the recipient view model into a zero-argument callback value.
 */
package app.shoppingcart

import ost.recipient.OstAddressViewModel

internal class DismissBottomSheetAction(
  private val viewModel: OstAddressViewModel
) : (() -> Unit) {
  fun forwardDismissBottomSheet() {
    viewModel.onDismissBottomSheet()
  }

  override fun invoke() {
    forwardDismissBottomSheet()
  }
}
