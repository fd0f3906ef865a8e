/*
 * Holds an invoice's currency with its total, customs and handling amounts as strings.
 */
package app.tracking3

data class InvoiceCostData(
    val currency: String,
    val totalCost: String,
    val customsCost: String,
    val handlingFee: String,
)
