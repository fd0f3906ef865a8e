/*
 * Keeps the title, VAT, total and currency as strings, plus rows that each pair a text with a
 * price string.
 */
package app.order.details

data class OstSeItemDetailsTotalSection(
    val title: String,
    val vat: String,
    val totalPrice: String,
    val currency: String,
    val row: List<PriceRow>
) {
    data class PriceRow(val text: String, val price: String)
}
