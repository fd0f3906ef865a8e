/*
 * Hides the bottom sheet on dismiss; call it inside a coroutine.
 */
package com.zendeno.ost.address.recipient

import androidx.compose.material.ModalBottomSheetState

internal class HideSheetOnDismiss(private val state: ModalBottomSheetState) {

    suspend operator fun invoke() = state.hide()
}
