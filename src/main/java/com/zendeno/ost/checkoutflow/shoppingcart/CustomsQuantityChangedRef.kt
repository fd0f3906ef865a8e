/*
 * Forwards a new quantity for the item at an index to the customs view model as an (Int, Int) ->
 * Unit.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.customs.ui.CustomsDeclarationViewModel

private class CustomsQuantityChangedRef(
    private val viewModel: CustomsDeclarationViewModel,
) : (Int, Int) -> Unit {
    fun quantityChanged(index: Int, quantity: Int) = viewModel.onQuantityChanged(index, quantity)

    override fun invoke(p1: Int, p2: Int) = quantityChanged(p1, p2)
}
