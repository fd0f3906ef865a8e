/*
 * Display name plus one preformatted address string for a party.
 */
package app.cart.view

data class OrderInfoAddress(
    val name: String,
    val address: String,
)
