/*
 * Suspending function object that hides the given modal bottom sheet, ignoring the coroutine scope
 * it is handed.
 */
package com.zendeno.ost.productpreparationflow.productdetail.se

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
private class HideBottomSheetLambda(
    private val state: ModalBottomSheetState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends in the caller's coroutine until hide() returns.
        state.hide()
    }
}
