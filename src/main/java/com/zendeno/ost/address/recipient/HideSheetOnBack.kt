/*
 * Hides the bottom sheet on back; must run in a coroutine.
 */
package com.zendeno.ost.address.recipient

import androidx.compose.material.ModalBottomSheetState

internal class HideSheetOnBack(private val state: ModalBottomSheetState) {

    suspend operator fun invoke() = state.hide()
}
