/*
 * No-argument callable that hides the modal bottom sheet in a coroutine launched in the given
 * scope.
 */
package com.zendeno.flex.deliverytorecipient.confirmation

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@ExperimentalMaterialApi
internal class DismissSheetAction(
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState,
) : () -> Unit {
    override fun invoke() {
        // A launch is needed because hiding suspends while invoke is a plain function; invoke
        // returns at once.
        scope.launch {
            DismissSheetCoroutine(state)
        }
    }
}
