/*
 * Wraps hiding the given modal bottom sheet as a suspendable, invokable action.
 */
package com.zendeno.flex.v2.deliverytorecipient.confirmation

import androidx.compose.material.ModalBottomSheetState

internal class HideBottomSheetAction(private val state: ModalBottomSheetState) {

    suspend operator fun invoke() {
        state.hide()
    }
}
