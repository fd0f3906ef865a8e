/*
 * Adapts the customs declaration view model's onItemFieldChanged into a three-argument function,
 * passing the Int, the form field and the String through unchanged and in order.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.customs.OstCustomsDeclarationForm
import com.zendeno.ost.customs.ui.CustomsDeclarationViewModel

internal class ItemFieldChangedFunction(private val viewModel: CustomsDeclarationViewModel) : Function3<Int, OstCustomsDeclarationForm.Field, String, Unit> {
    override fun invoke(p1: Int, p2: OstCustomsDeclarationForm.Field, p3: String) {
        viewModel.onItemFieldChanged(p1, p2, p3)
    }
}
