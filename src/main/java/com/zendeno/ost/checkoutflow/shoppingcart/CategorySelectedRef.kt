/*
 * Function object that hands each CustomsDeclarationCategory it receives straight to the view
 * model's onCategorySelected, usable wherever a plain lambda is expected.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.customs.ui.CustomsDeclarationViewModel
import com.zendeno.ost.data.CustomsDeclarationCategory

private class CategorySelectedRef(
    private val viewModel: CustomsDeclarationViewModel,
) : (CustomsDeclarationCategory) -> Unit {
    override fun invoke(category: CustomsDeclarationCategory) {
        viewModel.onCategorySelected(category)
    }
}
