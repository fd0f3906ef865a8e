/*
 * Adapts onAddAttnClicked on the view model into a plain zero-argument callback value.
 */
package app.shoppingcart

import ost.recipient.OstAddressViewModel

internal class AddAttnAction(private val viewModel: OstAddressViewModel) : (() -> Unit) {
  fun forwardAddAttn() {
    viewModel.onAddAttnClicked()
  }

  override fun invoke() {
    forwardAddAttn()
  }
}
