/*
 * Adapts onRemoveItemConfirmed into an (Int) -> Unit callback, and the index reaches the customs
 * view model unchanged.
 */
package app.shoppingcart

import app.flags.CustomsDeclarationViewModel

internal class RemoveItemConfirmedAction(
  private val viewModel: CustomsDeclarationViewModel
) : ((Int) -> Unit) {
  fun forwardRemoveItemConfirmed(index: Int) {
    viewModel.onRemoveItemConfirmed(index)
  }

  override fun invoke(index: Int) {
    forwardRemoveItemConfirmed(index)
  }
}
