/*
 * Forwards a dialog dismissal to the cart item details view model, with no arguments.
 */
package app.shoppingcart

import app.cart.view.CartItemDetailsViewModel

internal class DialogDismissedRef(
    private val viewModel: CartItemDetailsViewModel
) {

    fun onDialogDismissed() {
        viewModel.onDialogDismissed()
    }

}
