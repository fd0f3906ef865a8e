/*
 * Adapts onDismissDialog of the address form view model into a zero-argument callback value.
 */
package app.shoppingcart

import address.AddressFormViewModel

internal class SenderDismissDialogAction(
  private val viewModel: AddressFormViewModel
) : (() -> Unit) {
  fun forwardSenderDismissDialog() {
    viewModel.onDismissDialog()
  }

  override fun invoke() {
    forwardSenderDismissDialog()
  }
}
