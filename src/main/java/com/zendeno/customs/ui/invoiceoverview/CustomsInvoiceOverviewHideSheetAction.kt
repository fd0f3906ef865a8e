/*
 * Hides the given modal bottom sheet when invoked; being suspending, it needs a coroutine.
 */
package com.zendeno.customs.ui.invoiceoverview

import androidx.compose.material.ModalBottomSheetState

private class CustomsInvoiceOverviewHideSheetAction(
    private val state: ModalBottomSheetState,
) {
    suspend operator fun invoke() {
        state.hide()
    }
}
