/*
 * Passes the chosen share type straight to the presenter's step-up click handler.
 */
package tracking.details2

import pickupcode.shareinfo.ShareType

// compiled from: TrackingDetailsFragment.kt
internal suspend fun TrackingDetailsFragment.bankIdSelectionCoroutine(await: ShareType) {
    this.presenter.onStepUpClicked(await)
}
