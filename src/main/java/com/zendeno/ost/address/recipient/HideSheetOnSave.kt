/*
 * Hides the bottom sheet after save; must run in a coroutine.
 */
package com.zendeno.ost.address.recipient

import androidx.compose.material.ModalBottomSheetState

internal class HideSheetOnSave(private val state: ModalBottomSheetState) {

    suspend operator fun invoke() = state.hide()
}
