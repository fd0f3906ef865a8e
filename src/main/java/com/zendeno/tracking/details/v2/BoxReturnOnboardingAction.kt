/*
 * Fires box-return onboarding with the item's custom recipient name as destination, falling back
 * to its prettified consignee name when that is null.
 */
package com.zendeno.tracking.details.v2

internal suspend fun BoxReturnOnboardingAction(viewModel: TrackingDetailsViewModel) {
    with(viewModel.item()) {
        viewModel.triggerEvent(
            event = DetailsEvent.OpenBoxReturnOnBoarding(
                returnDestination = customRecipientName ?: prettifiedConsigneeName
            )
        )
    }
}
