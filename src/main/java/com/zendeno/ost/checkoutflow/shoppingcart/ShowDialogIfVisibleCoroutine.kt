/*
 * Calls onShow only when isDialogVisible reports true for the given state.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import androidx.compose.runtime.State

internal suspend fun showDialogIfVisible(
    state: State<*>,
    onShow: () -> Unit,
) {
    if (state.isDialogVisible()) onShow()
}
