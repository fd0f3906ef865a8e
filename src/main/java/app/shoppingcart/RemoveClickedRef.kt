/*
 * Delegates a remove click to the cart item details view model, passing nothing.
 */
package app.shoppingcart

import app.cart.view.CartItemDetailsViewModel

internal class RemoveClickedRef(
    private val viewModel: CartItemDetailsViewModel
) {

    fun onRemoveClicked() {
        viewModel.onRemoveClicked()
    }

}
