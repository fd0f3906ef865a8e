/*
 * Turns onAddItemClicked of the customs declaration view model into a zero-argument callback
 * value.
 */
package app.shoppingcart

import app.flags.CustomsDeclarationViewModel

internal class AddItemAction(private val viewModel: CustomsDeclarationViewModel) : (() -> Unit) {
  fun forwardAddItemClicked() {
    viewModel.onAddItemClicked()
  }

  override fun invoke() {
    forwardAddItemClicked()
  }
}
