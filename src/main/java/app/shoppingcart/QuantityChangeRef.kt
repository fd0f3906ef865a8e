/*
 * Hands the new quantity unchanged to the cart item details view model; no bounds checking is done
 * here.
 */
package app.shoppingcart

import app.cart.view.CartItemDetailsViewModel

internal class QuantityChangeRef(
    private val viewModel: CartItemDetailsViewModel
) {

    fun onQuantityChange(quantity: Int) {
        viewModel.onQuantityChange(
            quantity = quantity
        )
    }

}
