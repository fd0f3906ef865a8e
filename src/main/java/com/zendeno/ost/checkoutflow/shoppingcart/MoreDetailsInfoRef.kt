/*
 * Function object that forwards each OstCustomsDeclarationForm.MoreDetailsField it receives to the
 * view model's onMoreDetailsInfoClicked, mirroring InfoClickedRef for those fields.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.customs.OstCustomsDeclarationForm
import com.zendeno.ost.customs.ui.CustomsDeclarationViewModel

private class MoreDetailsInfoRef(
    private val viewModel: CustomsDeclarationViewModel,
) : (OstCustomsDeclarationForm.MoreDetailsField) -> Unit {
    override fun invoke(field: OstCustomsDeclarationForm.MoreDetailsField) {
        viewModel.onMoreDetailsInfoClicked(field)
    }
}
