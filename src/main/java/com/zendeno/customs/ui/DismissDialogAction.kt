/*
 * A no-argument function object that tells the invoice overview view model its dialog was
 * dismissed.
 */
package com.zendeno.customs.ui

import com.zendeno.customs.ui.invoiceoverview.CustomsInvoiceOverviewViewModel

internal class DismissDialogAction(
    private val model: CustomsInvoiceOverviewViewModel
) : () -> Unit {
    override fun invoke() {
        model.onDismissDialog()
    }
}
