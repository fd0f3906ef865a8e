package app.tracking3

/**
 * Contains information needed to show the custom invoice information.
 *
 * @param invoiceStatusLabel The status label of the invoice.
 * @param invoiceCostData The cost data of the invoice.
 */
data class CustomInvoiceDetails(
    val invoiceStatusLabel: String,
    val invoiceCostData: InvoiceCostData
)
