/*
 * Forwards a clicked payment-method row to onItemClick, then dismisses the bottom sheet unless
 * payment methods are in edit mode.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class PaymentMethodItemClickHandler(
    private val onItemClick: (OstShoppingCartLazyItem) -> Unit,
    private val items: List<OstShoppingCartLazyItem>,
    private val state: OstShoppingCartState,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
) : (Int) -> Unit {
    /**
     * The callback runs first and the hide is launched afterwards without waiting, so it finishes
     * after invoke returns; an index outside items throws.
     */
    override fun invoke(index: Int) {
        onItemClick(items[index])
        if (!state.paymentMethodsState.isEditing) {
            scope.launch { sheetState.hide() }
        }
    }
}
