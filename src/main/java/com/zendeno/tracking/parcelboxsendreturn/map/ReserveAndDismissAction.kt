/*
 * Calls onReserveClicked(true) on the detail model and then sets sheetVisible to false; if that
 * call throws, the sheet stays open.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

import androidx.compose.runtime.MutableState
import com.zendeno.tracking.parcelboxsendreturn.detail.DropOffDetailViewModel

internal class ReserveAndDismissAction(
    private val model: DropOffDetailViewModel,
    private val sheetVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        model.onReserveClicked(true)
        sheetVisible.value = false
    }
}
