/*
 * Adapts onRemoveItemClicked into an (Int) -> Unit callback that forwards the item index unchanged
 * to the customs view model.
 */
package app.shoppingcart

import app.flags.CustomsDeclarationViewModel

internal class RemoveItemAction(
  private val viewModel: CustomsDeclarationViewModel
) : ((Int) -> Unit) {
  fun forwardRemoveItemClicked(index: Int) {
    viewModel.onRemoveItemClicked(index)
  }

  override fun invoke(index: Int) {
    forwardRemoveItemClicked(index)
  }
}
