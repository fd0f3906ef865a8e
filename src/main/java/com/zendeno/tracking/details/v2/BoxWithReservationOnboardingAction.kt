/*
 * Fires box-with-reservation onboarding with the recipient name plus the reservation's mode and
 * minutes left until expiry.
 */
package com.zendeno.tracking.details.v2

import com.zendeno.tracking.common.data.getMinuteUntilExpiry

/**
 * Requires the item to carry a sydaTixReservation; the non-null assertion throws otherwise.
 */
internal suspend fun BoxWithReservationOnboardingAction(viewModel: TrackingDetailsViewModel) {
    with(viewModel.item()) {
        viewModel.triggerEvent(
            event = DetailsEvent.OpenBoxWithReservationOnboarding(
                recipientName = customRecipientName ?: prettifiedConsigneeName,
                minutesUntilExpiry = sydaTixReservation!!.getMinuteUntilExpiry(),
                mode = sydaTixReservation.mode,
            )
        )
    }
}
