/*
 * Adapts the customs declaration view model's onMoreDetailsFieldChanged into a two-argument
 * function, passing the MoreDetailsField and its String value through unchanged and in order.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.customs.OstCustomsDeclarationForm
import com.zendeno.ost.customs.ui.CustomsDeclarationViewModel

internal class MoreDetailsFieldChangedFunction(private val viewModel: CustomsDeclarationViewModel) : Function2<OstCustomsDeclarationForm.MoreDetailsField, String, Unit> {
    override fun invoke(p1: OstCustomsDeclarationForm.MoreDetailsField, p2: String) {
        viewModel.onMoreDetailsFieldChanged(p1, p2)
    }
}
