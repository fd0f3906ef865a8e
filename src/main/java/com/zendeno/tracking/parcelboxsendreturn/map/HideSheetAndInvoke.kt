/*
 * Waits for the modal sheet hide animation to finish before calling onHidden, in the same order as
 * DismissSheetAndInvoke.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@ExperimentalMaterialApi
internal class HideSheetAndInvoke(
    private val sheetState: ModalBottomSheetState,
    private val onHidden: () -> Unit
) {
    suspend operator fun invoke() {
        sheetState.hide()
        onHidden()
    }
}
