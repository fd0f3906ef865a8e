package com.zendeno.ui.compose

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.ui.compose.VisibilityStateHolder
import kotlinx.coroutines.CoroutineScope

/**
 * Ties a modal sheet to whether its screen state holds sheet content: while [animateExpansion] is
 * true the sheet is asked to show (through [stateHelper] and [ModalBottomSheetStateHelper], which
 * expands it once it is hidden), and it is hidden when the content goes away.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun stateHelper(
    modalBottomSheetState: ModalBottomSheetState,
    stateHelper: VisibilityStateHolder,
    scope: CoroutineScope,
    animateExpansion: Boolean,
) {
    LaunchedEffect(animateExpansion) {
        if (animateExpansion) {
            stateHelper.setVisibilityState(VisibilityStateHolder.VisibilityState.ShouldShow)
        } else if (modalBottomSheetState.currentValue != ModalBottomSheetValue.Hidden) {
            modalBottomSheetState.hide()
        }
    }
    modalBottomSheetState.ModalBottomSheetStateHelper(stateHelper, scope)
}
