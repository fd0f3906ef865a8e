/*
 * Suspend cleanup for a closed bottom sheet: once the sheet is no longer visible, it hides the
 * keyboard, settles the sheet hidden and tells the view model.
 */
package com.zendeno.flex.deliverytorecipient.confirmation

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.ui.platform.SoftwareKeyboardController

@ExperimentalMaterialApi
suspend fun BottomSheetClosedEffect(
    state: ModalBottomSheetState,
    controller: SoftwareKeyboardController?,
    model: FlexDeliveryToRecipientConfirmationViewModel
) {
    if (!state.isVisible) {
        // The controller may be null, in which case only the keyboard step is skipped.
        controller?.hide()
        state.hide()
        model.onBottomSheetPickerClosed()
    }
}
