/*
 * Turns the view model's onEditClicked into a plain no-argument callback object.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

internal class OnEditClickedRef(private val viewModel: OstShoppingCartViewModel) : () -> Unit {
    override fun invoke() {
        onEditClicked()
    }

    private fun onEditClicked() {
        viewModel.onEditClicked()
    }
}
