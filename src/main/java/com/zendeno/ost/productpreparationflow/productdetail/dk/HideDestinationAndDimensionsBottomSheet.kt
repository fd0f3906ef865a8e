/*
 * Suspending helper that hides the given modal bottom sheet and resumes only once its hide call
 * returns.
 */
package com.zendeno.ost.productpreparationflow.productdetail.dk

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

@ExperimentalMaterialApi
private suspend fun CoroutineScope.hideBottomSheet(state: ModalBottomSheetState) {
    state.hide()
}
