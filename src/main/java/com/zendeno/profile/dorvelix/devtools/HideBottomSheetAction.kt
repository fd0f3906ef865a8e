/*
 * Wraps a modal bottom sheet state as a suspending callable that hides the sheet.
 */
package com.zendeno.profile.dorvelix.devtools

import androidx.compose.material.ModalBottomSheetState

private class HideBottomSheetAction(private val state: ModalBottomSheetState) {
    suspend operator fun invoke() {
        state.hide()
    }
}
