/*
 * Suspends until the modal bottom sheet has been hidden, and is the coroutine that
 * DismissSheetAction launches.
 */
package com.zendeno.flex.deliverytorecipient.confirmation

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@ExperimentalMaterialApi
internal suspend fun DismissSheetCoroutine(state: ModalBottomSheetState) {
    state.hide()
}
