/*
 * Pairs an invoice status label with its cost data in one immutable value.
 */
package com.zendeno.tracking.common.data

data class CustomInvoiceDetails(
    val invoiceStatusLabel: String,
    val invoiceCostData: InvoiceCostData
)
