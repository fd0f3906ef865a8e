/*
 * Adapts the customs view model's per-item field handler to a three-argument function type,
 * forwarding index, field and new text without checks.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.customs.OstCustomsDeclarationForm
import com.zendeno.ost.customs.ui.CustomsDeclarationViewModel

private class CustomsItemFieldChangedRef(
    private val viewModel: CustomsDeclarationViewModel,
) : (Int, OstCustomsDeclarationForm.Field, String) -> Unit {
    fun itemFieldChanged(index: Int, field: OstCustomsDeclarationForm.Field, value: String) =
        viewModel.onItemFieldChanged(index, field, value)

    /**
     * Positional p1, p2 and p3 map to index, field and value in that order.
     */
    override fun invoke(p1: Int, p2: OstCustomsDeclarationForm.Field, p3: String) = itemFieldChanged(p1, p2, p3)
}
