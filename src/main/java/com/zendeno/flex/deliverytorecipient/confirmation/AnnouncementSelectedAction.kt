/*
 * Callable that receives the chosen announcement: it passes the value to the view model, then
 * hides the bottom sheet in a coroutine.
 */
package com.zendeno.flex.deliverytorecipient.confirmation

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@ExperimentalMaterialApi
internal class AnnouncementSelectedAction(
    private val model: FlexDeliveryToRecipientConfirmationViewModel,
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState,
) : (String) -> Unit {
    override fun invoke(it: String) {
        model.onAnnouncementSelected(it)
        // The hide is launched rather than awaited, so invoke returns before the sheet finishes
        // animating.
        scope.launch {
            HideSheetAfterAnnouncementCoroutine(state)
        }
    }
}
