/*
 * Forwards the given Int directly to the customs declaration view model's onRemoveItemClicked.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.customs.ui.CustomsDeclarationViewModel

internal class RemoveItemClickedFunction(private val viewModel: CustomsDeclarationViewModel) : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        viewModel.onRemoveItemClicked(p1)
    }
}
