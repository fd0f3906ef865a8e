/*
 * Adapts the customs declaration view model's onQuantityChanged into a two-argument function,
 * passing both Int values through in order.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.customs.ui.CustomsDeclarationViewModel

internal class QuantityChangedFunction(private val viewModel: CustomsDeclarationViewModel) : Function2<Int, Int, Unit> {
    override fun invoke(p1: Int, p2: Int) {
        viewModel.onQuantityChanged(p1, p2)
    }
}
