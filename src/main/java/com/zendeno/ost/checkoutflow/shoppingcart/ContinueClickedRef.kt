/*
 * A no-argument function object that calls the cart view model's onContinueClicked each time.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

internal class ContinueClickedRef(private val viewModel: OstShoppingCartViewModel) : () -> Unit {
    override operator fun invoke() {
        viewModel.onContinueClicked()
    }
}
