/*
 * Forwards sender form edits as a (SenderField, String) -> Unit function, and invoke passes the
 * edited field and its new text, in that order, to the view model's onFieldChanged.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.address.sender.OstSenderAddressViewModel
import com.zendeno.ost.address.sender.SenderField

internal class FieldChangedRef(private val viewModel: OstSenderAddressViewModel) : (SenderField, String) -> Unit {
    fun dispatchFieldChanged(field: SenderField, value: String) {
        viewModel.onFieldChanged(field, value)
    }
    override fun invoke(field: SenderField, value: String) = dispatchFieldChanged(field, value)
}
