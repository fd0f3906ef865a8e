/*
 * Holds currency, tax-inclusive value, tax and items; items accepts any object type.
 */
package app.analytics2

data class Ga4SelectItemData(
    val currency: String,
    val valueIncludingTax: Double,
    val tax: Double,
    val items: List<Any>
)
