/*
 * A no-argument function object that calls onRetryPaymentMethodsClicked on the invoice overview
 * view model when invoked.
 */
package com.zendeno.customs.ui

import com.zendeno.customs.ui.invoiceoverview.CustomsInvoiceOverviewViewModel

internal class RetryPaymentMethodsAction(
    private val model: CustomsInvoiceOverviewViewModel
) : () -> Unit {
    override fun invoke() {
        model.onRetryPaymentMethodsClicked()
    }
}
