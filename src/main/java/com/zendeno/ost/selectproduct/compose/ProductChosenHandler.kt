/*
 * Handles a chosen product by passing it to the callback first and then calling show on the
 * helper, so the callback's work runs before show.
 */
package com.zendeno.ost.selectproduct.compose

import com.zendeno.ost.common.data.ProductType
import com.zendeno.ui.compose.ModalBottomSheetStateHelper

private class ProductChosenHandler(
    val callback: (ProductType) -> Unit,
    val helper: ModalBottomSheetStateHelper,
) : (ProductType) -> Unit {
    fun onProductSelected(it: ProductType) {
        callback(it)
        helper.show()
    }

    override operator fun invoke(p1: ProductType) { onProductSelected(p1) }
}
