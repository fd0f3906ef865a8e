/*
 * Adapts onSearchButtonClicked on the recipient view model into a zero-argument callback value.
 */
package app.shoppingcart

import ost.recipient.OstAddressViewModel

internal class SearchButtonClickedAction(private val viewModel: OstAddressViewModel) : (() -> Unit) {
  fun forwardSearchButtonClicked() {
    viewModel.onSearchButtonClicked()
  }

  override fun invoke() {
    forwardSearchButtonClicked()
  }
}
