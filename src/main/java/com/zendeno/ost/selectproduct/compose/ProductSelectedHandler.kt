/*
 * Works the same way as ProductChosenHandler: it passes the selected product to the callback, then
 * calls show on the helper, always in that order.
 */
package com.zendeno.ost.selectproduct.compose

import com.zendeno.ost.common.data.ProductType
import com.zendeno.ui.compose.ModalBottomSheetStateHelper

private class ProductSelectedHandler(
    val callback: (ProductType) -> Unit,
    val helper: ModalBottomSheetStateHelper
) : (ProductType) -> Unit {
    fun onProductSelected(it: ProductType) {
        callback(it)
        helper.show()
    }

    override operator fun invoke(p1: ProductType) { onProductSelected(p1) }
}
