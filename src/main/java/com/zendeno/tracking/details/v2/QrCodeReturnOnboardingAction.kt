/*
 * Fires QR-code-return onboarding with the item's custom recipient name as destination, else its
 * prettified consignee name.
 */
package com.zendeno.tracking.details.v2

internal suspend fun QrCodeReturnOnboardingAction(viewModel: TrackingDetailsViewModel) {
    with(viewModel.item()) {
        viewModel.triggerEvent(
            event = DetailsEvent.OpenQrCodeReturnOnboarding(
                returnDestination = customRecipientName ?: prettifiedConsigneeName
            )
        )
    }
}
