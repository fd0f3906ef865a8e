/*
 * Pairs an invoice number with its PIN code to look up a customs invoice.
 */
package customs.network

data class FindCustomsInvoiceRequest(
    val invoiceNumber: String,
    val pinCode: String
)
