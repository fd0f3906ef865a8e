/*
 * Suspending callback that hides the held modal bottom sheet, returning only once hide() has
 * finished.
 */
package com.zendeno.ost.productpreparationflow.productdetail.se

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

private class HideSheetAction(
    private val state: ModalBottomSheetState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.hide()
    }
}
