/*
 * Lets a coroutine collapse a BottomSheetState; invoke suspends until the collapse animation
 * finishes.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

import androidx.compose.material.BottomSheetState

internal class CollapseSheetEffect(private val sheetState: BottomSheetState) {
    suspend operator fun invoke() {
        sheetState.collapse()
    }
}
