/*
 * Passes each email string it receives, unchanged, to the cart view model's onEmailChanged.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

internal class EmailChangedRef(private val viewModel: OstShoppingCartViewModel) : (String) -> Unit {
    override operator fun invoke(email: String) {
        viewModel.onEmailChanged(email)
    }
}
