/*
 * Callable that receives the chosen locality string: it passes it to the view model, then closes
 * the bottom sheet.
 */
package com.zendeno.flex.deliverytorecipient.confirmation

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@ExperimentalMaterialApi
internal class LocalitySelectedAction(
    private val model: FlexDeliveryToRecipientConfirmationViewModel,
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState,
) : (String) -> Unit {
    override fun invoke(it: String) {
        model.onLocalitySelected(it)
        // The view model is updated before the hide starts, and invoke returns without waiting for
        // the sheet animation.
        scope.launch {
            HideSheetAfterLocalityCoroutine(state)
        }
    }
}
