package com.zendeno.ost.selectproduct.compose

import androidx.compose.material.ModalBottomSheetState
import com.zendeno.ost.common.data.ProductType
import com.zendeno.ui.compose.ModalBottomSheetStateHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Hides the sheet, passes the selected product on and shows the sheet again once hidden.
 */
internal class ProductHideSheetHandler(
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState,
    private val callback: (ProductType) -> Unit,
    private val helper: ModalBottomSheetStateHelper,
) {

    fun onProductSelected(productType: ProductType) {
        scope.launch {
            // The order matters: hide, then deliver the product, then ask for the sheet again;
            // each step runs after the one before finishes.
            state.hide()
            callback(productType)
            helper.showAgainAfterHidden()
        }
    }
}
