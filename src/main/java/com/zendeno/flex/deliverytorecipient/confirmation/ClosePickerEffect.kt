/*
 * Suspend effect that opens the bottom sheet when the view state says the locality picker is
 * showing.
 */
package com.zendeno.flex.deliverytorecipient.confirmation

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

@ExperimentalMaterialApi
suspend fun ClosePickerEffect(
    controller: SoftwareKeyboardController?,
    focusManager: FocusManager,
    state: ModalBottomSheetState,
    viewState: State<FlexDeliveryToRecipientViewState>
) {
    // When the flag is false, nothing happens.
    if (viewState.value.isLocalityPickerShowing) {
        controller?.hide()
        focusManager.clearFocus()
        // show() suspends until the sheet is open, so the keyboard and focus are cleared first and
        // no field stays active behind the sheet.
        state.show()
    }
}
