/*
 * Requires a transactionId alongside value, tax, currency, optional payment type and items.
 */
package app.analytics2

data class Ga4PurchaseData(
    val transactionId: String,
    val valueIncludingTax: Double,
    val currency: String,
    val tax: Double,
    val paymentType: String?,
    val items: List<Any>
)
