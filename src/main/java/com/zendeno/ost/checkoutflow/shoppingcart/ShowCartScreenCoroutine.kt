/*
 * Passes the given screen to onShow only while the state holds true.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import androidx.compose.runtime.State

internal suspend fun showCartScreen(
    state: State<*>,
    screen: OstShoppingCartScreen,
    onShow: (OstShoppingCartScreen) -> Unit,
) {
    // The state must hold a Boolean; any other value throws ClassCastException.
    if (state.value as Boolean) onShow(screen)
}
