/*
 * Holds one invoice's preformatted amount strings, split into customs and handling parts with
 * totals, all sharing one currency.
 */
package customs3

data class CustomsDkInvoiceMoreDetailsData(
    val currency: String,
    val customsCostWithoutVat: String,
    val customsVat: String,
    val customsCostWithVat: String,
    val handlingFeeWithoutVat: String,
    val handlingFeeVat: String,
    val handlingFeeWithVat: String,
    val totalCost: String,
    val totalVat: String,
)
