/*
 * Exposes the customs view model's more-details field handler as a (MoreDetailsField, String) ->
 * Unit callback.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.customs.OstCustomsDeclarationForm
import com.zendeno.ost.customs.ui.CustomsDeclarationViewModel

private class CustomsMoreDetailsFieldChangedRef(
    private val viewModel: CustomsDeclarationViewModel,
) : (OstCustomsDeclarationForm.MoreDetailsField, String) -> Unit {
    fun moreDetailsFieldChanged(field: OstCustomsDeclarationForm.MoreDetailsField, value: String) =
        viewModel.onMoreDetailsFieldChanged(field, value)

    /**
     * p1 is the field and p2 its new text; no item index is taken, unlike the per-item field
     * callback.
     */
    override fun invoke(p1: OstCustomsDeclarationForm.MoreDetailsField, p2: String) = moreDetailsFieldChanged(p1, p2)
}
