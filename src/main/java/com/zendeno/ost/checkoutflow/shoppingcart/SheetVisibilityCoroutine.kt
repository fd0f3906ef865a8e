package com.zendeno.ost.checkoutflow.shoppingcart

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class SheetVisibilityCoroutine(
    private val sheetState: ModalBottomSheetState,
    private val animate: Boolean,
    private val scope: CoroutineScope,
) {
    suspend operator fun invoke(){
        // Treats the sheet as shown when either the current or target value is not Hidden, so a
        // sheet mid-animation counts too.
        if (sheetState.currentValue != ModalBottomSheetValue.Hidden ||
            sheetState.targetValue != ModalBottomSheetValue.Hidden
        ) {
            // Launches the hide when animate is true; otherwise hides in place and waits for it
            // (the sheet state offers no public snap).
            if (animate) {
                scope.launch { sheetState.hide() }
            } else {
                sheetState.hide()
            }
        }
    } }
