/*
 * Shared callback that accepts an Int, ignores it and does nothing.
 */
package com.zendeno.customs.ui.invoiceoverview

private object CustomsInvoiceOverviewIntNoop : (Int) -> Unit {
    override fun invoke(value: Int) {}
}
