/*
 * Adapts the view model to a (String) -> Unit function; every call forwards the new text unchanged
 * to onCategoryDescriptionChanged.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.customs.ui.CustomsDeclarationViewModel

internal class CategoryDescriptionRef(
    private val viewModel: CustomsDeclarationViewModel
) : (String) -> Unit {
    override fun invoke(change: String) {
        viewModel.onCategoryDescriptionChanged(change)
    }
}
