/*
 * Hides the soft keyboard and then opens a modal bottom sheet, but only when asked and when the
 * sheet is fully hidden.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun CoroutineScope.showSheetIfHidden(
    shouldShow: Boolean,
    sheetState: ModalBottomSheetState,
    scope: CoroutineScope,
    keyboardController: SoftwareKeyboardController?,
) {
    // Checking targetValue as well skips the call while the sheet is still animating.
    if (shouldShow && sheetState.currentValue == ModalBottomSheetValue.Hidden && sheetState.targetValue == ModalBottomSheetValue.Hidden) {
        scope.launch {
            keyboardController?.hide()
            sheetState.show()
        }
    }
}
