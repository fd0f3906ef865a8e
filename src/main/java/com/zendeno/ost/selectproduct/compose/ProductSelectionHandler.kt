/*
 * Hides the sheet in a coroutine on the given scope, then forwards the chosen product type and
 * weight to the callback.
 */
package com.zendeno.ost.selectproduct.compose

import androidx.compose.material.ModalBottomSheetState
import com.zendeno.ost.common.data.ProductType
import com.zendeno.ost.data.Weight
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ProductSelectionHandler(
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState,
    private val callback: (ProductType, Weight) -> Unit,
) {

    fun onProductAndWeightSelected(type: ProductType, weight: Weight) {
        scope.launch {
            // hide suspends until the sheet is hidden, so the callback runs only after hiding
            // finishes.
            state.hide()
            callback(type, weight)
        }
    }
}
