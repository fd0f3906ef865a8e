/*
 * Loads the tracking details item and opens QR code return onboarding on the view, addressed to
 * its recipient.
 */
package com.zendeno.tracking.details.fragment.mvp

internal suspend fun runQrCodeReturnOnboarding(
    impl: TrackingDetailsPresenterImpl,
) {
    val item = impl.loadTrackingDetailsItem()
    // The cast fails if the presenter's view is not a TrackingDetailsView.
    val view = (impl.view as TrackingDetailsView)
    view
        .openQrCodeReturnOnboarding(item.customRecipientName ?: item.prettifiedConsigneeName)
}
