/*
 * Callback for a chosen announcement: it passes the string to the view model, then closes the
 * bottom sheet.
 */
package com.zendeno.flex.v2.deliverytorecipient.confirmation

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AnnouncementSelectedHandler(
    private val model: FlexDeliveryToRecipientConfirmationViewModel2,
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState,
) : (String) -> Unit {
    override fun invoke(announcement: String) = selectAnnouncement(announcement)

    fun selectAnnouncement(announcement: String) {
        model.onAnnouncementSelected(announcement)
        // hide() is a suspend call, so it runs in a coroutine; the model update above has already
        // happened by then.
        scope.launch {
            state.hide()
        }
    }
}
