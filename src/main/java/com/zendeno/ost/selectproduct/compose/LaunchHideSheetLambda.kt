/*
 * Each call starts a new coroutine in the given scope that hides the bottom sheet, and returns
 * without waiting for the hide to finish.
 */
package com.zendeno.ost.selectproduct.compose

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class LaunchHideSheetLambda(
    val scope: CoroutineScope, val state: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        val block = HideBottomSheetLambda(state)
        scope.launch(block = block)
    }
}
