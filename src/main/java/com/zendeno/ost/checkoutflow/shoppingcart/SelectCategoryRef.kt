/*
 * No-argument function object that calls the customs view model's onSelectCategory each time it
 * runs.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.customs.ui.CustomsDeclarationViewModel

private class SelectCategoryRef(
    private val viewModel: CustomsDeclarationViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onSelectCategory()
    }
}
