/*
 * Adapts onSaveSenderClicked into a Boolean callback. The checked state is forwarded unchanged to
 * the address form view model.
 */
package app.shoppingcart

import address.AddressFormViewModel

internal class SaveSenderClickedAction(
  private val viewModel: AddressFormViewModel
) : ((Boolean) -> Unit) {
  fun forwardSaveSenderClicked(isChecked: Boolean) {
    viewModel.onSaveSenderClicked(isChecked)
  }

  override fun invoke(isChecked: Boolean) {
    forwardSaveSenderClicked(isChecked)
  }
}
