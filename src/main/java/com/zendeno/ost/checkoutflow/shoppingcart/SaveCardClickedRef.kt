/*
 * Calls onSaveCardClicked on the cart view model on every invocation.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

internal class SaveCardClickedRef(private val viewModel: OstShoppingCartViewModel) : () -> Unit {
    override operator fun invoke() {
        viewModel.onSaveCardClicked()
    }
}
