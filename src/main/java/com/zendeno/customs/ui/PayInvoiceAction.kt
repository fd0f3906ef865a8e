/*
 * A no-argument function object that reports the pay-invoice click to the invoice overview view
 * model.
 */
package com.zendeno.customs.ui

import com.zendeno.customs.ui.invoiceoverview.CustomsInvoiceOverviewViewModel

internal class PayInvoiceAction(private val model: CustomsInvoiceOverviewViewModel) : () -> Unit {
    override fun invoke() {
        model.onPayInvoiceClicked()
    }
}
