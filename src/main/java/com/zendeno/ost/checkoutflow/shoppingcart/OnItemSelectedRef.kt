/*
 * A callback taking an item id and a selection flag, which passes both in the same order to
 * onItemSelected.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

internal class OnItemSelectedRef(private val viewModel: OstShoppingCartViewModel) :
    ((String, Boolean) -> Unit) {
    override fun invoke(p1: String, p2: Boolean) {
        onItemSelected(p1, p2)
    }

    private fun onItemSelected(itemId: String, selected: Boolean) {
        viewModel.onItemSelected(itemId, selected)
    }
}
