/*
 * Wraps closing a modal bottom sheet as a () -> Unit for use as a click handler.
 */
package com.zendeno.flex.v2.deliverytorecipient.confirmation

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HideSheetLauncherSecond(
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState,
) : () -> Unit {
    override fun invoke() = hideSheet()

    fun hideSheet() {
        // The coroutine runs in the scope passed in, because hide() suspends and invoke() cannot.
        scope.launch {
            state.hide()
        }
    }
}
