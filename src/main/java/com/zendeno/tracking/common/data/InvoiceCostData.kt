/*
 * Holds an invoice's currency with total, customs and handling amounts as strings.
 */
package com.zendeno.tracking.common.data

data class InvoiceCostData(
    val currency: String,
    val totalCost: String,
    val customsCost: String,
    val handlingFee: String,
)
