/*
 * A no-argument function object that calls the invoice overview view model's onShowDetailsClicked.
 */
package com.zendeno.customs.ui

import com.zendeno.customs.ui.invoiceoverview.CustomsInvoiceOverviewViewModel

internal class ShowDetailsAction(
    private val model: CustomsInvoiceOverviewViewModel
) : () -> Unit {
    override fun invoke() {
        model.onShowDetailsClicked()
    }
}
