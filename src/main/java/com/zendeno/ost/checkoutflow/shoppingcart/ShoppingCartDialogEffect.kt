/*
 * Navigates to screen when the order-info dialog becomes visible.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import com.zendeno.ost.orders.orderinfose.OstSeOrderInfoUiState

@Composable
private fun ShoppingCartDialogEffect(
    navigate: (OstShoppingCartScreen) -> Unit,
    screen: OstShoppingCartScreen,
    state: State<OstSeOrderInfoUiState>,
) {
    // Keying on the flag reruns the block only when it changes, so navigation fires once per
    // switch to visible, not on every recomposition.
    LaunchedEffect(isDialogVisible(state)) {
        if (isDialogVisible(state)) {
            navigate(screen)
        }
    }
}
