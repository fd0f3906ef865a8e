/*
 * Function object that passes each description string it receives unchanged to the view model's
 * onCategoryDescriptionChanged handler.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.customs.ui.CustomsDeclarationViewModel

private class CategoryDescriptionRef(
    private val viewModel: CustomsDeclarationViewModel,
) : (String) -> Unit {
    override fun invoke(description: String) {
        viewModel.onCategoryDescriptionChanged(description)
    }
}
