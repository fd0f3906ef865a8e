/*
 * Holds currency, tax-inclusive value, tax and an untyped item list, all non-null.
 */
package app.analytics2

data class Ga4RemoveFromCartData(
    val currency: String,
    val valueIncludingTax: Double,
    val tax: Double,
    val items: List<Any>
)
