/*
 * Adapts the recipient view model's field handler to a (RecipientField, String) -> Unit that
 * passes the changed field and its new text straight through.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.address.recipient.OstRecipientAddressViewModel
import com.zendeno.ost.address.recipient.RecipientField

private class RecipientFieldChangedRef(
    private val viewModel: OstRecipientAddressViewModel,
) : (RecipientField, String) -> Unit {
    fun fieldChanged(field: RecipientField, value: String) = viewModel.onFieldChanged(field, value)

    override fun invoke(p1: RecipientField, p2: String) = fieldChanged(p1, p2)
}
