/*
 * Turns the view model's onRemoveClicked into a plain no-argument callback object.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

internal class OnRemoveClickedRef(private val viewModel: OstShoppingCartViewModel) : () -> Unit {
    override fun invoke() {
        onRemoveClicked()
    }

    private fun onRemoveClicked() {
        viewModel.onRemoveClicked()
    }
}
