/*
 * Zero-argument callback that closes the given modal bottom sheet.
 */
package com.zendeno.flex.v2.deliverytorecipient.confirmation

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HideSheetLauncher(
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState,
) : () -> Unit {
    override fun invoke() = hideSheet()

    fun hideSheet() {
        // hide() suspends, so it is launched in the scope, and this call returns before the sheet
        // has closed.
        scope.launch {
            state.hide()
        }
    }
}
