/*
 * Pairs an invoice number with a PIN code as one immutable value compared by content.
 */
package com.zendeno.customs.network

data class FindCustomsInvoiceRequest (
    val invoiceNumber: String,
    val pinCode: String
)
