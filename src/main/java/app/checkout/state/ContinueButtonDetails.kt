/*
 * Immutable value pairing an add-to-cart flag with the total price.
 */
package app.checkout.state

import app.checkout.FullPrice

data class ContinueButtonDetails(
    val isAddToCart: Boolean,
    val total: FullPrice,
)
