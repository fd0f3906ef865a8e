/*
 * Exposes the view model's onAddItemClicked as a no-argument function value that callers can
 * invoke or pass on.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.customs.ui.CustomsDeclarationViewModel

internal class AddItemClickedRef(
    private val viewModel: CustomsDeclarationViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onAddItemClicked()
    }
}
