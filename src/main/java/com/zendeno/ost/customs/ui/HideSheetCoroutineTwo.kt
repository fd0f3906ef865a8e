/*
 * Hides the passed bottom sheet state, suspending until the hide call returns.
 */
package com.zendeno.ost.customs.ui

import androidx.compose.material.ModalBottomSheetState

internal suspend fun HideSheetCoroutineTwo(state: ModalBottomSheetState) {
    state.hide()
}
