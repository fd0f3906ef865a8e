/*
 * A suspending block that hides the given modal bottom sheet and ignores the coroutine scope it
 * receives.
 */
package com.zendeno.ost.selectproduct.compose

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

internal class HideBottomSheetLambda(
    val state: ModalBottomSheetState
) : (suspend CoroutineScope.() -> Unit) {
    override suspend fun invoke(p1: CoroutineScope): Unit {
        val result = state.hide()
        return result
    }
}
