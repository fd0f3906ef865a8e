/*
 * Groups currency, tax-inclusive value, tax, a nullable payment type and untyped items.
 */
package app.analytics2

data class Ga4BeginCheckoutData(
    val paymentType: String?,
    val currency: String,
    val valueIncludingTax: Double,
    val tax: Double,
    val items: List<Any>
)
