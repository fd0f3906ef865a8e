/*
 * Forwards the given Int directly to the customs declaration view model's onRemoveItemConfirmed.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.customs.ui.CustomsDeclarationViewModel

internal class RemoveItemConfirmedFunction(private val viewModel: CustomsDeclarationViewModel) : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        viewModel.onRemoveItemConfirmed(p1)
    }
}
