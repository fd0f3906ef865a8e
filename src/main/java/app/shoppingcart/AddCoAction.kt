/*
 * Adapts onAddCoClicked on the view model into a plain zero-argument callback value.
 */
package app.shoppingcart

import ost.recipient.OstAddressViewModel

internal class AddCoAction(private val viewModel: OstAddressViewModel) : (() -> Unit) {
  fun forwardAddCo() {
    viewModel.onAddCoClicked()
  }

  override fun invoke() {
    forwardAddCo()
  }
}
