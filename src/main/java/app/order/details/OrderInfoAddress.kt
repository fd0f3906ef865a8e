/*
 * Pairs a name with one address string as an immutable value.
 */
package app.order.details

data class OrderInfoAddress(
    val name: String,
    val address: String
)
