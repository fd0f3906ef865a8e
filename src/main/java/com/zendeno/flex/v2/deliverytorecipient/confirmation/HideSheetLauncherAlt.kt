/*
 * Zero-argument callback that closes the modal bottom sheet it was built with.
 */
package com.zendeno.flex.v2.deliverytorecipient.confirmation

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HideSheetLauncherAlt(
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState,
) : () -> Unit {

    override fun invoke() = hideSheet()

    fun hideSheet() {
        // The suspend hide() runs in the given scope; callers return at once, before the closing
        // animation ends.
        scope.launch {
            state.hide()
        }
    }
}
