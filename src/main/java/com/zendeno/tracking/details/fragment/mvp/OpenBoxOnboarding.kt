package com.zendeno.tracking.details.fragment.mvp

import com.zendeno.tracking.common.data.minuteUntilExpiry
import com.zendeno.tracking.details.data.TrackingDetailsItem

/**
 * Shows the parcel box onboarding for the current item; requires the item to carry a box
 * reservation.
 */
internal class OpenBoxOnboarding(private val presenter: TrackingDetailsPresenterImpl) {
    suspend operator fun invoke() = with(presenter) {
        val item = getTrackingDetailsItem()
        // Both !! throw if sydaTixReservation is null, so call this only when a reservation
        // exists.
        view.openBoxWithReservationOnboarding(
            item.customRecipientName ?: item.prettifiedConsigneeName,
            item.sydaTixReservation!!.minuteUntilExpiry,
            item.sydaTixReservation!!.mode
        )
    }
}
