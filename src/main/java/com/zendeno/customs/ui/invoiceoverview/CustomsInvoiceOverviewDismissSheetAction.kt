/*
 * Hides the given modal bottom sheet when invoked, suspending until hide returns.
 */
package com.zendeno.customs.ui.invoiceoverview

import androidx.compose.material.ModalBottomSheetState

private class CustomsInvoiceOverviewDismissSheetAction(
    private val state: ModalBottomSheetState,
) {
    suspend operator fun invoke() {
        state.hide()
    }
}
