/*
 * Presents the customs declaration view model's onSelectCategory as a no-argument function value
 * for callers to invoke.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.customs.ui.CustomsDeclarationViewModel

internal class SelectCategoryRef(
    private val viewModel: CustomsDeclarationViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onSelectCategory()
    }
}
