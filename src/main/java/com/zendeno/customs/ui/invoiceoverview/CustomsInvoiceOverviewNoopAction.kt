/*
 * Shared no-argument callback that does nothing when invoked.
 */
package com.zendeno.customs.ui.invoiceoverview

private object CustomsInvoiceOverviewNoopAction : () -> Unit {
    override fun invoke() {}
}
