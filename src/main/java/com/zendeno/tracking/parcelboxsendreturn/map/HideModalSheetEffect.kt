/*
 * Lets a coroutine hide a ModalBottomSheetState; invoke suspends until the hide animation
 * finishes.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

import androidx.compose.material.ModalBottomSheetState

internal class HideModalSheetEffect(private val sheetState: ModalBottomSheetState) {
    suspend operator fun invoke() {
        sheetState.hide()
    }
}
