/*
 * Forwards a quantity change for the item at the given index to the view model as an (Int, Int) ->
 * Unit, index first.
 */
package address.form

import app.flags.CustomsDeclarationViewModel

internal class QuantityChangedRef(
    private val viewModel: CustomsDeclarationViewModel,
) : (Int, Int) -> Unit {
    fun quantityChanged(index: Int, quantity: Int) {
        viewModel.onQuantityChanged(index, quantity)
    }
    override fun invoke(index: Int, quantity: Int) {
        quantityChanged(index, quantity)
    }
}
