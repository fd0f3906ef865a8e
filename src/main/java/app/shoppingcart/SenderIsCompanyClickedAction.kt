/*
 * Adapts onIsCompanyClicked of the address form view model into a Boolean callback, passing the
 * flag through unchanged.
 */
package app.shoppingcart

import address.AddressFormViewModel

internal class SenderIsCompanyClickedAction(
  private val viewModel: AddressFormViewModel
) : ((Boolean) -> Unit) {
  fun forwardSenderIsCompanyClicked(isClicked: Boolean) {
    viewModel.onIsCompanyClicked(isClicked)
  }

  override fun invoke(isClicked: Boolean) {
    forwardSenderIsCompanyClicked(isClicked)
  }
}
