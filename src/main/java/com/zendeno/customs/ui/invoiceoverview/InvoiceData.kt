/*
 * Wraps an invoice's cost details, which are its only property.
 */
package com.zendeno.customs.ui.invoiceoverview

data class InvoiceData(
    val costDetails: InvoiceCostDetails,
)
