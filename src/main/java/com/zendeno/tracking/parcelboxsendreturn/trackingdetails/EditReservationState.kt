/*
 * Screen states for editing a reservation: show the available extension with a cancel flag, open a
 * cancel dialog for an item, or close.
 */
package com.zendeno.tracking.parcelboxsendreturn.trackingdetails

import com.zendeno.data.ItemId
import com.zendeno.tracking.parcelboxsendreturn.repository.Extend

sealed class EditReservationState {
    data class Show(
        val extend: Extend,
        val showCancel: Boolean,
    ) : EditReservationState()

    data class OpenCancelDialog(
        val itemId: ItemId
    ) : EditReservationState()

    object Close : EditReservationState()
}
