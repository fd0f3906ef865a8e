/*
 * Runs a given action, then dismisses the view model's dialog, so one dialog button both acts and
 * closes the dialog.
 */
package com.zendeno.customs.ui

import com.zendeno.customs.ui.invoiceoverview.CustomsInvoiceOverviewViewModel

internal class InvokeAndDismissDialogAction(
    private val action: () -> Unit,
    private val model: CustomsInvoiceOverviewViewModel
) : () -> Unit {
    override fun invoke() {
        action()
        model.onDismissDialog()
    }
}
