/*
 * Passes each edited email string, unchanged, to the invoice overview view model through
 * onEmailChanged.
 */
package com.zendeno.customs.ui

import com.zendeno.customs.ui.invoiceoverview.CustomsInvoiceOverviewViewModel

internal class EmailChangedAction(
    private val model: CustomsInvoiceOverviewViewModel
) : (String) -> Unit {
    override fun invoke(email: String) {
        model.onEmailChanged(email)
    }
}
