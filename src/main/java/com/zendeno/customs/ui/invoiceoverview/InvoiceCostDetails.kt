/*
 * Holds an invoice's currency and cost amounts, each kept as a string.
 */
package com.zendeno.customs.ui.invoiceoverview

data class InvoiceCostDetails(
    val currency: String,
    val totalCost: String,
    val customsCost: String,
    val handlingFee: String,
)
