/*
 * Holds the currency, totals and products that logAddToCart reports.
 */
package app.analytics2

data class Ga4AddToCartData(
    val currency: String,
    val valueIncludingTax: Double,
    val tax: Double,
    val items: List<Ga4AnalyticsProduct>,
)
