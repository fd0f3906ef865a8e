/*
 * No-argument function object that calls the view model's onAddItemClicked each time it is
 * invoked.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.customs.ui.CustomsDeclarationViewModel

private class AddItemRef(
    private val viewModel: CustomsDeclarationViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onAddItemClicked()
    }
}
