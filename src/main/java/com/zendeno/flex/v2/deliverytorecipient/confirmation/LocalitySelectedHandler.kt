/*
 * Callback for a chosen locality: it reports the string to the view model, then closes the bottom
 * sheet.
 */
package com.zendeno.flex.v2.deliverytorecipient.confirmation

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LocalitySelectedHandler(
    private val model: FlexDeliveryToRecipientConfirmationViewModel2,
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState,
) : (String) -> Unit {

    override fun invoke(locality: String) = selectLocality(locality)

    fun selectLocality(locality: String) {
        model.onLocalitySelected(locality)
        // The model is updated synchronously first; the sheet then closes in a coroutine because
        // hide() suspends.
        scope.launch {
            state.hide()
        }
    }
}
