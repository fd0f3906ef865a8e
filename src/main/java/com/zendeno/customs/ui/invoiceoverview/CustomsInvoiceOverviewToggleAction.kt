/*
 * Calls onToggle with the opposite of the captured expanded value, e.g. expanded true sends false.
 */
package com.zendeno.customs.ui.invoiceoverview

private class CustomsInvoiceOverviewToggleAction(
    private val onToggle: (Boolean) -> Unit,
    private val expanded: Boolean,
) : () -> Unit {
    override fun invoke() {
        onToggle(!expanded)
    }
}
