/*
 * Hides the software keyboard first, skipping that step when the controller is null, and then
 * suspends while the modal bottom sheet is shown.
 */
package com.zendeno.customs.ui.invoiceoverview

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.ui.platform.SoftwareKeyboardController

private class CustomsInvoiceOverviewShowSheetAction(
    private val controller: SoftwareKeyboardController?,
    private val state: ModalBottomSheetState,
) {
    suspend operator fun invoke() {
        controller?.hide()
        state.show()
    }
}
