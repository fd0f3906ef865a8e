/*
 * Holds currency, value including tax, tax and an item list typed as Any.
 */
package app.analytics2

data class Ga4ViewCartData(
    val currency: String,
    val valueIncludingTax: Double,
    val tax: Double,
    val items: List<Any>,
)
