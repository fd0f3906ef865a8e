/*
 * Hides the bottom sheet on select; suspending, needs a coroutine scope.
 */
package com.zendeno.ost.address.recipient

import androidx.compose.material.ModalBottomSheetState

internal class HideSheetOnSelect(private val state: ModalBottomSheetState) {

    suspend operator fun invoke() = state.hide()
}
