/*
 * Lets a caller pass an OstCustomsDeclarationForm.Field to a plain function value, which hands it
 * unchanged to onInfoClicked on the customs declaration view model.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.customs.OstCustomsDeclarationForm
import com.zendeno.ost.customs.ui.CustomsDeclarationViewModel

internal class InfoClickedRef(
    private val viewModel: CustomsDeclarationViewModel
) : (OstCustomsDeclarationForm.Field) -> Unit {
    override fun invoke(field: OstCustomsDeclarationForm.Field) {
        viewModel.onInfoClicked(field)
    }
}
