/*
 * An item click callback that notifies the view model, then picks a market-specific action from
 * the current cart state.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import androidx.compose.runtime.State

internal class ItemClickHandler(private val model: OstShoppingCartViewModel,
                       private val onDenmark: () -> Unit,
                       private val onSweden: () -> Unit,
                       private val cartState: State<*>
) : ((String) -> Unit) {
    override fun invoke(itemId: String) {
        handleItemClick(itemId)
    }

    private fun handleItemClick(itemId: String) {
        model.onItemClicked(itemId)
        // The cast throws if the state holds anything but OstShoppingCartState. Markets other than
        // Denmark and Sweden trigger neither callback.
        val market = (cartState.value as OstShoppingCartState).market
        when (market) {
            OstMarket.Denmark -> onDenmark()
            OstMarket.Sweden -> onSweden()
            else -> Unit
        }
    }
}
