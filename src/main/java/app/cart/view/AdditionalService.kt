/*
 * Display data for one additional service row and its position in a list.
 */
package app.cart.view

data class AdditionalService(
    val title: String,
    val price: String?,
    val currency: String,
    val firstItem: Boolean,
    val lastItem: Boolean,
)
