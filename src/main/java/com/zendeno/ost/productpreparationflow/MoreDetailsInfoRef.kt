/*
 * Adapts onMoreDetailsInfoClicked to an (OstCustomsDeclarationForm.MoreDetailsField) -> Unit
 * function, so any more-details field a caller passes goes straight to the customs declaration
 * view model without conversion.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.customs.OstCustomsDeclarationForm
import com.zendeno.ost.customs.ui.CustomsDeclarationViewModel

internal class MoreDetailsInfoRef(
    private val viewModel: CustomsDeclarationViewModel
) : (OstCustomsDeclarationForm.MoreDetailsField) -> Unit {
    override fun invoke(moreDetailsField: OstCustomsDeclarationForm.MoreDetailsField) {
        viewModel.onMoreDetailsInfoClicked(moreDetailsField)
    }
}
