/*
 * Hides the bottom sheet on close; suspending, so needs a coroutine.
 */
package com.zendeno.ost.address.recipient

import androidx.compose.material.ModalBottomSheetState

internal class HideSheetOnClose(private val state: ModalBottomSheetState) {

    suspend operator fun invoke() = state.hide()
}
