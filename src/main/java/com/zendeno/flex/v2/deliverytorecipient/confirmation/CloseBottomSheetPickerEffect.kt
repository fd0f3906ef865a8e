/*
 * Closes the picker bottom sheet only when the sheet is not visible. It hides the software
 * keyboard if there is one, waits for the sheet to hide, and then notifies the view model.
 */
package com.zendeno.flex.v2.deliverytorecipient.confirmation

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class CloseBottomSheetPickerEffect(
    private val state: ModalBottomSheetState,
    private val controller: SoftwareKeyboardController?,
    private val model: FlexDeliveryToRecipientConfirmationViewModel2,
) {

    suspend operator fun invoke() {
        if (!state.isVisible) {
            controller?.hide()
            state.hide()
            model.onBottomSheetPickerClosed()
        }
    }
}
