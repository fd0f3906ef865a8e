/*
 * Opens the locality picker sheet only when the view state marks the picker as showing. Before the
 * sheet's suspending show call, it hides the software keyboard if one exists and clears focus.
 */
package com.zendeno.flex.v2.deliverytorecipient.confirmation

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class ShowLocalityPickerEffect(
    private val controller: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val sheetState: ModalBottomSheetState,
    private val state: State<*>,
) {

    suspend operator fun invoke() {
        if (viewStateOf(state).isLocalityPickerShowing) {
            controller?.hide()
            focusManager.clearFocus()
            sheetState.show()
        }
    }
}
