/*
 * Adapts onChangePlaceOfDeliveryClicked into a zero-argument function value, and invoke and the
 * named method behave the same.
 */
package app.shoppingcart

import ost.recipient.OstAddressViewModel

internal class ChangePlaceOfDeliveryAction(
  private val viewModel: OstAddressViewModel
) : (() -> Unit) {
  fun forwardChangePlaceOfDeliveryClicked() {
    viewModel.onChangePlaceOfDeliveryClicked()
  }

  override fun invoke() {
    forwardChangePlaceOfDeliveryClicked()
  }
}
