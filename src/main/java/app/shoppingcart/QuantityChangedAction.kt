/*
 * Forwards a quantity change for the item at index to onQuantityChanged. Neither index nor
 * quantity is range-checked here.
 */
package app.shoppingcart

import app.flags.CustomsDeclarationViewModel

internal class QuantityChangedAction(
  private val viewModel: CustomsDeclarationViewModel
) : ((Int, Int) -> Unit) {
  fun forwardQuantityChanged(index: Int, quantity: Int) {
    viewModel.onQuantityChanged(index, quantity)
  }

  override fun invoke(index: Int, quantity: Int) {
    forwardQuantityChanged(index, quantity)
  }
}
