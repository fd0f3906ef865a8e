/*
 * Forwards the confirmed removal of the item at an index, distinct from the first click, to the
 * customs view model.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.customs.ui.CustomsDeclarationViewModel

private class CustomsRemoveItemConfirmedRef(
    private val viewModel: CustomsDeclarationViewModel,
) : (Int) -> Unit {
    fun removeItemConfirmed(index: Int) = viewModel.onRemoveItemConfirmed(index)

    override fun invoke(p1: Int) = removeItemConfirmed(p1)
}
