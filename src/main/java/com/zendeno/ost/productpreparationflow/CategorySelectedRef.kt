/*
 * Packages onCategorySelected as a (CustomsDeclarationCategory) -> Unit function, so a caller
 * holding only a function type can report the chosen category to the customs declaration view
 * model.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.customs.ui.CustomsDeclarationViewModel
import com.zendeno.ost.data.CustomsDeclarationCategory

internal class CategorySelectedRef(
    private val viewModel: CustomsDeclarationViewModel
) : (CustomsDeclarationCategory) -> Unit {
    override fun invoke(category: CustomsDeclarationCategory) {
        viewModel.onCategorySelected(category)
    }
}
