/*
 * Function object that reports an edit of the currently selected receipt item to the view model,
 * then runs one of two callbacks chosen by the isClothing flag.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import androidx.compose.runtime.State
import com.zendeno.ost.orders.orderinfose.OstSeReceiptDetailsViewState
import com.zendeno.ost.orders.orderinfose.OstSeOrderInfoViewModel

private class SeEditCartItemLambda(
    private val model: OstSeOrderInfoViewModel,
    private val onTrue: () -> Unit,
    private val onFalse: () -> Unit,
    private val state: State<OstSeReceiptDetailsViewState>,
) : (Boolean) -> Unit {
    override fun invoke(isClothing: Boolean) {
        // Throws if the state holds no selected item, so it must be invoked only while an item is
        // shown.
        val selectedItem = state.value.item!!
        model.onEditCartItemClicked(selectedItem.itemId)
        if (isClothing) {
            onTrue()
        } else {
            onFalse()
        }
    }
}
