package app.navigation.choice

import app.checkout.FullPrice

/**
 * Data shown on the continue button.
 */
internal data class ContinueButtonDetails(
    val isAddToCart: Boolean,
    val totalPrice: FullPrice
)
