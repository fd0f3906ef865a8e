/*
 * Forwards each zip code edit to onZipCodeChanged on the address form view model, with the text
 * unchanged.
 */
package app.shoppingcart

import address.AddressFormViewModel

internal class SenderZipCodeChangedAction(
  private val viewModel: AddressFormViewModel
) : ((String) -> Unit) {
  fun forwardSenderZipCodeChanged(zipCode: String) {
    viewModel.onZipCodeChanged(zipCode)
  }

  override fun invoke(zipCode: String) {
    forwardSenderZipCodeChanged(zipCode)
  }
}
