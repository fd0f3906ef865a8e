/*
 * Suspends the calling coroutine until the given bottom sheet is hidden.
 */
package com.zendeno.ost.customs.ui

import androidx.compose.material.ModalBottomSheetState

internal suspend fun HideSheetCoroutineOne(state: ModalBottomSheetState) {
    state.hide()
}
