/*
 * Suspends until the modal bottom sheet is hidden, and is the coroutine that HideSheetAction
 * launches.
 */
package com.zendeno.flex.deliverytorecipient.confirmation

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@ExperimentalMaterialApi
internal suspend fun HideSheetCoroutine(state: ModalBottomSheetState) {
    state.hide()
}
