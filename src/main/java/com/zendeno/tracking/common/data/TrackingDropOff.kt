/*
 * Decides which box actions are offered for a SydaTix reservation, combining where the user is
 * with the reservation's credentials, expiry, key and drop-off state.
 */
package com.zendeno.tracking.common.data

import com.zendeno.persistence.SydaTixAccessKeyStatus

/**
 * Returns the drop-off actions for a SydaTix reservation; all four reservation conditions must
 * hold, otherwise nothing is offered.
 */
fun getOpenBoxAction(
    isAtNaerboks: Boolean,
    isAtLahiboksi: Boolean,
    isAtMyBox: Boolean,
    sydaTixReservation: BoxReservation?,
    hasSydaTixCredentials: Boolean,
    sydaTixAccessKeyStatus: SydaTixAccessKeyStatus?,
    isInTrackingDetails: Boolean,
    isLahiboksiFeatureDisabled: Boolean
): List<TrackingAction> {
    return if (sydaTixReservation.hasNotExpired && hasSydaTixCredentials && sydaTixAccessKeyStatus != SydaTixAccessKeyStatus.Revoked && !sydaTixReservation.wasDroppedOff) {
        // At most one open action is picked, by priority Naerboks, then Lahiboksi (only if its
        // feature is not disabled), then MyBox, and listOfNotNull drops it if none match. The edit
        // and how-it-works actions follow only in tracking details, so at Naerboks in details the
        // list holds three actions.
        listOfNotNull(
            TrackingAction.NaerboksOpenForDropOff.takeIf { isAtNaerboks }
                ?: TrackingAction.LahiboksiOpenForDropOff.takeIf { isAtLahiboksi && !isLahiboksiFeatureDisabled }
                ?: TrackingAction.MyBoxOpenForDropOff.takeIf { isAtMyBox },
            TrackingAction.WithReservationEdit.takeIf { isInTrackingDetails },
            TrackingAction.WithReservationHowItWorks.takeIf { isInTrackingDetails },
        )
    } else {
        emptyList()
    }
}
