/*
 * Wraps the customs view model's first remove-item click as an (Int) -> Unit taking the item's
 * index.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.customs.ui.CustomsDeclarationViewModel

private class CustomsRemoveItemClickedRef(
    private val viewModel: CustomsDeclarationViewModel,
) : (Int) -> Unit {
    fun removeItemClicked(index: Int) = viewModel.onRemoveItemClicked(index)

    override fun invoke(p1: Int) = removeItemClicked(p1)
}
