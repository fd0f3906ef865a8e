/*
 * Expands a collapsed BottomSheetState and otherwise collapses it, suspending until the animation
 * ends.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

import androidx.compose.material.BottomSheetState

internal class ToggleBottomSheet(private val sheetState: BottomSheetState) {
    suspend operator fun invoke() {
        if (sheetState.isCollapsed) sheetState.expand() else sheetState.collapse()
    }
}
