/*
 * Suspends until the modal sheet has finished hiding, and only then calls onDismissed.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@ExperimentalMaterialApi
internal class DismissSheetAndInvoke(
    private val sheetState: ModalBottomSheetState,
    private val onDismissed: () -> Unit,
) {
    suspend operator fun invoke() {
        sheetState.hide()
        // Not reached if hide() is cancelled, because the cancellation exception escapes first.
        onDismissed()
    }
}
