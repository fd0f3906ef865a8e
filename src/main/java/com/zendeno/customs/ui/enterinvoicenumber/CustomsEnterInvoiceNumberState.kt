/*
 * Holds one nullable digit per invoice number slot; unfilled slots stay null.
 */
package com.zendeno.customs.ui.enterinvoicenumber

data class CustomsEnterInvoiceNumberState(
    val numbers: List<Int?> = List(INVOICE_NUMBER_LENGTH) { null }
)
