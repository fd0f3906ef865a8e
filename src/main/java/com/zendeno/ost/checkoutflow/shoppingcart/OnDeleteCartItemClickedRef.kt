/*
 * Wraps the view model as a callback taking an item id, and passes each call unchanged to
 * onDeleteCartItemClicked.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

internal class OnDeleteCartItemClickedRef(private val viewModel: OstShoppingCartViewModel) :
    ((String) -> Unit) {
    override fun invoke(p1: String) {
        onDeleteCartItemClicked(p1)
    }

    private fun onDeleteCartItemClicked(itemId: String) {
        viewModel.onDeleteCartItemClicked(itemId)
    }
}
