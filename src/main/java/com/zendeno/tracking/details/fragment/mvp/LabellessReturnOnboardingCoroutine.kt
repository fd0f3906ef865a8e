/*
 * Loads the tracking details item and opens labelless return onboarding on the view, addressed to
 * its recipient.
 */
package com.zendeno.tracking.details.fragment.mvp

internal suspend fun runLabellessReturnOnboarding(
    impl: TrackingDetailsPresenterImpl,
) {
    val item = impl.loadTrackingDetailsItem()
    // The custom recipient name wins; the prettified consignee name is used only when it is null.
    val recipientName = item.customRecipientName ?: item.prettifiedConsigneeName
    (impl.view as TrackingDetailsView)
        .openLabellessReturnOnBoarding(recipientName)
}
