/*
 * Opens a modal bottom sheet. Because show() suspends while the sheet animates, it is launched on
 * the given scope, so invoke returns immediately.
 */
package com.zendeno.profile.dorvelix.devtools

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchBottomSheetAction(
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        scope.launch { state.show() }
    }
}
