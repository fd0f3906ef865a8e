/*
 * Wraps the view model's onConfirmRejectParcelClicked as a no-argument function object that a
 * click handler can hold.
 */
package com.zendeno.customs.ui

import com.zendeno.customs.ui.invoiceoverview.CustomsInvoiceOverviewViewModel

internal class ConfirmRejectParcelAction(
    private val model: CustomsInvoiceOverviewViewModel
) : () -> Unit {
    override fun invoke() {
        model.onConfirmRejectParcelClicked()
    }
}
