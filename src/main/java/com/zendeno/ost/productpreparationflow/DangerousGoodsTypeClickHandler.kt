/*
 * Passes a clicked dangerous goods type to the list view model, then runs the supplied callback
 * that closes the sheet.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.dangerousgoods.DangerousGoodsListViewModel
import com.zendeno.ost.dangerousgoods.DangerousGoodsType

internal class DangerousGoodsTypeClickHandler(
    private val viewModel: DangerousGoodsListViewModel,
    private val closeHazmatSheet: () -> Unit
) : Function1<DangerousGoodsType, Unit> {
    override fun invoke(it: DangerousGoodsType) {
        viewModel.onDangerousGoodsTypeClicked(it)
        // This runs after the view model call, so the view model handles the click before the
        // sheet callback.
        closeHazmatSheet.invoke()
    }
}
