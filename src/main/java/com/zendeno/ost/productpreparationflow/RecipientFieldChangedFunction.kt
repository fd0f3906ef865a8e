/*
 * Adapts the recipient address view model's onFieldChanged into a two-argument function, passing
 * the RecipientField and its new String through unchanged and in order.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.address.recipient.OstRecipientAddressViewModel
import com.zendeno.ost.address.recipient.RecipientField

internal class RecipientFieldChangedFunction(private val viewModel: OstRecipientAddressViewModel) : Function2<RecipientField, String, Unit> {
    override fun invoke(p1: RecipientField, p2: String) {
        viewModel.onFieldChanged(p1, p2)
    }
}
