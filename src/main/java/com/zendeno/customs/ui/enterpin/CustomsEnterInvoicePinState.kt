/*
 * Holds one nullable digit per invoice PIN slot; unfilled slots stay null.
 */
package com.zendeno.customs.ui.enterpin

data class CustomsEnterInvoicePinState(
    val codes: List<Int?> = List(INVOICE_PIN_LENGTH) { null }
)
