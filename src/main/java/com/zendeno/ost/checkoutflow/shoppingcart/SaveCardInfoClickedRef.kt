/*
 * Each invocation forwards to the cart view model's onSaveCardInfoClicked, with no arguments.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

internal class SaveCardInfoClickedRef(private val viewModel: OstShoppingCartViewModel) : () -> Unit {
    override operator fun invoke() {
        viewModel.onSaveCardInfoClicked()
    }
}
