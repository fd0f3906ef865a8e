/*
 * Forwards each zip code edit to onZipCodeChanged on the recipient view model, with the text
 * passed unchanged.
 */
package app.shoppingcart

import ost.recipient.OstAddressViewModel

internal class ZipCodeChangedAction(private val viewModel: OstAddressViewModel) : ((String) -> Unit) {
  fun forwardZipCodeChanged(zipCode: String) {
    viewModel.onZipCodeChanged(zipCode)
  }

  override fun invoke(zipCode: String) {
    forwardZipCodeChanged(zipCode)
  }
}
