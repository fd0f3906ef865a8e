/*
 * No-argument callable that hides the modal bottom sheet by launching HideSheetCoroutine in the
 * given scope.
 */
package com.zendeno.flex.deliverytorecipient.confirmation

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@ExperimentalMaterialApi
internal class HideSheetAction(
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState,
) : () -> Unit {
    override fun invoke() {
        // Launching lets a non-suspending caller trigger the suspending hide; invoke does not wait
        // for it to finish.
        scope.launch {
            HideSheetCoroutine(state)
        }
    }
}
