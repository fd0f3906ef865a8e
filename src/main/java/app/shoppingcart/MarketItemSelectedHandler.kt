package app.shoppingcart

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/**
 * Handles selecting an item and continuing based on the current market.
 *
 * Passes the selected item ID to [checkout] and then invokes:
 * - [showDenmarkShoppingCart] for Denmark
 * - [showSwedenShoppingCart] for Sweden
 * - nothing for any other market
 */
@Composable
private fun MarketItemSelectedHandler(
    state: State<OstShoppingCartState>,
    checkout: CheckoutViewModel,
    showSwedenShoppingCart: () -> Unit,
    showDenmarkShoppingCart: () -> Unit,
): (String) -> Unit {
    // The item click is always forwarded before the market is checked, even for other markets.
    return { itemId ->
        checkout.onItemClicked(itemId)
        // The market is read when invoked; markets other than Denmark and Sweden get no follow-up.
        when (state.value.market) {
            LocationType.Denmark -> showDenmarkShoppingCart()
            LocationType.Sweden -> showSwedenShoppingCart()
            else -> {}
        }
    }
}
