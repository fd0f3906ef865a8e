/*
 * Adapts onDismissDialog on the recipient view model into a zero-argument callback value.
 */
package app.shoppingcart

import ost.recipient.OstAddressViewModel

internal class DismissDialogAction(private val viewModel: OstAddressViewModel) : (() -> Unit) {
  fun forwardDismissDialog() {
    viewModel.onDismissDialog()
  }

  override fun invoke() {
    forwardDismissDialog()
  }
}
