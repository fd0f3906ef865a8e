/*
 * Function object that forwards each OstCustomsDeclarationForm.Field it receives to the view
 * model's onInfoClicked, adding no logic of its own.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.customs.OstCustomsDeclarationForm
import com.zendeno.ost.customs.ui.CustomsDeclarationViewModel

private class InfoClickedRef(
    private val viewModel: CustomsDeclarationViewModel,
) : (OstCustomsDeclarationForm.Field) -> Unit {
    override fun invoke(field: OstCustomsDeclarationForm.Field) {
        viewModel.onInfoClicked(field)
    }
}
