/*
 * Models the button's two modes: add to cart at a price, or save.
 */
package app.payment.compose

import app.checkout.FullPrice

/** State of a [AddToCartOrSaveButton]. */
sealed class CartButtonState {
    data class AddToCart(val price: FullPrice) : CartButtonState()
    object Save : CartButtonState()
}
